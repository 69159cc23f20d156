/*
 * Click callback that asks the view model to confirm removing the captured member.
 */
package cc.eltevel.matrix.ui.project

import cc.eltevel.matrix.data.api.ProjectMember

internal class RemoveClick(
  private val viewModel: ProjectMemberViewModel,
  private val member: ProjectMember,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.showRemoveConfirm(member)
  }
}
