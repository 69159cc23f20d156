/*
 * Click callback that opens the change-role dialog for the member captured at construction.
 */
package cc.eltevel.matrix.ui.project

import cc.eltevel.matrix.data.api.ProjectMember

internal class ChangeRoleClick(
  private val viewModel: ProjectMemberViewModel,
  private val member: ProjectMember,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.showChangeRoleDialog(member)
  }
}
