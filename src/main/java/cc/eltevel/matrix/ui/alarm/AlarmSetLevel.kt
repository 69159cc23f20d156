/*
 * Forwards each nullable string value to the view model's setLevel.
 */
package cc.eltevel.matrix.ui.alarm

internal class AlarmSetLevel(private val viewModel: AlarmViewModel) : (String?) -> Unit {
    override fun invoke(value: String?) {
        viewModel.setLevel(value)
    }
}
