/*
 * Forwards each nullable boolean value to the view model's setHandled.
 */
package cc.eltevel.matrix.ui.alarm

internal class AlarmSetHandled(private val viewModel: AlarmViewModel) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        viewModel.setHandled(value)
    }
}
