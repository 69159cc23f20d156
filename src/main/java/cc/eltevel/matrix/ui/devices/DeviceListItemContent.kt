/*
 * Renders one row of the flattened device list by index, choosing a device card or a field device
 * row from the row's type. Device rows read product names, icons and the root space from the
 * shared tree render state. Their click callbacks are built through remember, so the same objects
 * survive recomposition until their keys change.
 */
package cc.eltevel.matrix.ui.devices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.ui.modbus.FieldDeviceRow
import cc.eltevel.matrix.ui.project.ProjectViewModel

/** Item content of the device list: a device card or a field device row. */
internal class DeviceListItemContent(
    private val items: List<DeviceListRow>,
    private val onFieldDeviceClick: ((String, String) -> Unit)?,
    private val rootId: String,
    private val treeState: State<DeviceTreeRenderState>,
    private val projectViewModel: ProjectViewModel,
    private val onDeviceOperation: ((String, String, String) -> Unit)?,
    private val onDeviceDetail: ((String) -> Unit)?,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws when index is outside the list, so the caller must pass indices of this same
        // list.
        when (val row = items[index]) {
            is DeviceListRow.DeviceRow -> {
                val device = row.device
                // Reading treeState.value here ties recomposition of this item to changes in the
                // tree render state.
                val productNames = treeState.value.productNames
                val productIcons = treeState.value.productIcons
                val rootSpace = treeState.value.rootSpace
                val depth = row.depth
                val hasNested = row.hasNested
                val expanded = row.isExpanded
                val did = row.device.did
                // A device without did gets null toggle, operation and detail callbacks, since
                // each needs the id.
                val toggle = did?.let {
                    remember(projectViewModel, it) { ToggleDeviceExpandedAction(projectViewModel, it) }
                }
                val operation = did?.let {
                    // The row is compared by data-class equality, so a row with a changed device
                    // or depth rebuilds the callback, while an equal row reuses it.
                    remember(onDeviceOperation, it, row, rootId) {
                        DeviceOperationAction(onDeviceOperation, it, row, rootId)
                    }
                }
                val detail = did?.let {
                    remember(onDeviceDetail, it) { DeviceDetailAction(onDeviceDetail, it) }
                }
                DeviceCard(device, productNames, productIcons, rootSpace,
                    depth, hasNested, expanded,
                    toggle, operation, detail,
                )
            }
            is DeviceListRow.FieldDeviceRow -> {
                val fd = row.fd
                val depth = row.depth
                // Field device rows always get a callback object, even when the id is null;
                // FieldDeviceClickAction ignores that case at click time.
                val onClick = remember(row, onFieldDeviceClick, rootId) {
                    FieldDeviceClickAction(row, onFieldDeviceClick, rootId)
                }
                FieldDeviceRow(fd, depth,
                    16.dp, 68.dp, onClick)
            }
        }
    }
}
