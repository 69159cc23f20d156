/*
 * Binds a device id to an optional detail callback; a null callback ignores clicks.
 */
package cc.eltevel.matrix.ui.devices

/** Opens the detail of the device with [did]. */
internal class DeviceDetailAction(
    private val onDeviceDetail: ((String) -> Unit)?,
    private val did: String,
) : () -> Unit {
    override fun invoke() {
        onDeviceDetail?.invoke(did)
    }
}
