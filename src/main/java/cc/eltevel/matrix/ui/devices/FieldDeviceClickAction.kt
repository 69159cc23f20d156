/*
 * Turns a field device row into a click callback that reports the root id and the field device id.
 */
package cc.eltevel.matrix.ui.devices

/** Click on a field device row; ignored when the field device has no id. */
internal class FieldDeviceClickAction(
    private val row: DeviceListRow.FieldDeviceRow,
    private val onFieldDeviceClick: ((String, String) -> Unit)?,
    private val rootId: String,
) : () -> Unit {
    override fun invoke() {
        // The early return keeps a null id from reaching the handler.
        val id = row.fd.id ?: return
        onFieldDeviceClick?.invoke(rootId, id)
    }
}
