/*
 * Binds one device id to the view model's expand toggle as a no-argument callback for a device
 * card.
 */
package cc.eltevel.matrix.ui.devices

import cc.eltevel.matrix.ui.project.ProjectViewModel

/** Toggles the expanded state of the device with [did]. */
internal class ToggleDeviceExpandedAction(
    private val projectViewModel: ProjectViewModel,
    private val did: String,
) : () -> Unit {
    override fun invoke() = projectViewModel.toggleDeviceExpanded(did)
}
