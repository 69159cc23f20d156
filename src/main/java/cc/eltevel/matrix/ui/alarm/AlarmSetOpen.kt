/*
 * Forwards each nullable boolean value to the view model's setOpen.
 */
package cc.eltevel.matrix.ui.alarm

internal class AlarmSetOpen(private val viewModel: AlarmViewModel) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        viewModel.setOpen(value)
    }
}
