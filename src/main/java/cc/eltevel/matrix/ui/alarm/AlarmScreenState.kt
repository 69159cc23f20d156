/*
 * Holds what the alarm screen shows: the last alarm listing, the field devices of the project
 * (filter options and card names), the time range and the four filters, and the one alarm being
 * handled. The window is derived from the range on each read, as on the history screen.
 */
package cc.eltevel.matrix.ui.alarm

import cc.eltevel.matrix.data.api.FieldDeviceBrief
import cc.eltevel.matrix.data.api.ModbusAlarmList
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.modbus.RangePreset
import cc.eltevel.matrix.ui.modbus.presetWindow

/**
 * A null filter means "all". [handlingId] is the id of the alarm whose handle request is in
 * flight; [handleError] and [handledOk] tell how the last handle request ended.
 */
data class AlarmScreenState(
    val isLoading: Boolean = false,
    val error: UiText? = null,
    val list: ModbusAlarmList? = null,
    val fds: List<FieldDeviceBrief> = emptyList(),
    val preset: RangePreset = RangePreset.HOUR_24,
    val customFrom: Long? = null,
    val customTo: Long? = null,
    val fd: String? = null,
    val level: String? = null,
    val open: Boolean? = null,
    val handled: Boolean? = null,
    val handlingId: String? = null,
    val handleError: UiText? = null,
    val handledOk: Boolean = false,
) {
    /** The preset's window at this instant, else the custom bounds when both are set. */
    val window: Pair<Long, Long>?
        get() = presetWindow(preset, System.currentTimeMillis()) ?: run {
            if (customFrom != null && customTo != null) customFrom to customTo else null
        }
}
