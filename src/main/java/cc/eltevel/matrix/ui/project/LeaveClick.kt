/*
 * Click callback that asks the view model to confirm leaving; it needs no member.
 */
package cc.eltevel.matrix.ui.project

internal class LeaveClick(
  private val viewModel: ProjectMemberViewModel,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.showLeaveConfirm()
  }
}
