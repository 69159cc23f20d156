/*
 * Wraps viewModel.setView as a (HistoryView) -> Unit callback, forwarding the chosen view
 * unchanged.
 */
package cc.eltevel.matrix.ui.history

internal class FieldDeviceHistorySetView(private val viewModel: FieldDeviceHistoryViewModel) :
  (HistoryView) -> Unit {
  override fun invoke(view: HistoryView) {
    viewModel.setView(view)
  }
}
