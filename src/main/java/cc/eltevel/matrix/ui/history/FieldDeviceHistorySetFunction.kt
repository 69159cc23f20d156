/*
 * Wraps viewModel.setFunction as an (Int) -> Unit callback, forwarding the argument unchanged.
 */
package cc.eltevel.matrix.ui.history

internal class FieldDeviceHistorySetFunction(private val viewModel: FieldDeviceHistoryViewModel) :
  (Int) -> Unit {
  override fun invoke(functionIndex: Int) {
    viewModel.setFunction(functionIndex)
  }
}
