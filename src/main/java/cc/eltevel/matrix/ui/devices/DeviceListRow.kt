/*
 * Models the two row kinds of a flattened, indented device list: device cards with expand state,
 * and field device rows.
 */
package cc.eltevel.matrix.ui.devices

import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.FieldDeviceBrief

/**
 * 虚拟列表行数据 sealed interface
 */
sealed interface DeviceListRow {
    val depth: Int

    data class DeviceRow(
        val device: DeviceEntity,
        override val depth: Int,
        val hasNested: Boolean,
        val isExpanded: Boolean,
    ) : DeviceListRow

    data class FieldDeviceRow(
        val fd: FieldDeviceBrief,
        override val depth: Int,
    ) : DeviceListRow
}
