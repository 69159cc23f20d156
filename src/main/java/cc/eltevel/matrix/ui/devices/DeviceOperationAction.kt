/*
 * Packs a device row into a no-argument callback that reports device id, type and space to an
 * optional operation handler.
 */
package cc.eltevel.matrix.ui.devices

/** Opens the operation of a device; falls back to [rootId] when the device has no space. */
internal class DeviceOperationAction(
    private val onDeviceOperation: ((String, String, String) -> Unit)?,
    private val did: String,
    private val row: DeviceListRow.DeviceRow,
    private val rootId: String,
) : () -> Unit {
    override fun invoke() {
        // A missing type becomes an empty string; a null handler makes the click do nothing.
        onDeviceOperation?.invoke(did, row.device.type ?: "", row.device.space?.spaceId ?: rootId)
    }
}
