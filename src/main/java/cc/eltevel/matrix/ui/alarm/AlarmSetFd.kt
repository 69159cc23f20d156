/*
 * Forwards each nullable string value to the view model's setFd.
 */
package cc.eltevel.matrix.ui.alarm

internal class AlarmSetFd(private val viewModel: AlarmViewModel) : (String?) -> Unit {
    override fun invoke(value: String?) {
        viewModel.setFd(value)
    }
}
