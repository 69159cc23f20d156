/*
 * Click callback that opens the remark-editing dialog for the member captured at construction.
 */
package cc.eltevel.matrix.ui.project

import cc.eltevel.matrix.data.api.ProjectMember

internal class EditRemarkClick(
  private val viewModel: ProjectMemberViewModel,
  private val member: ProjectMember,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.showEditRemarkDialog(member)
  }
}
