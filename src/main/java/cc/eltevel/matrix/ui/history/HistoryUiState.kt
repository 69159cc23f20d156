/*
 * Holds the state of the history overview for one project: its devices with the field devices
 * bound to them, the current registers of each field device, and the polling failures of the
 * selected window. Everything the screen lists is derived by getters from these values, so a copy
 * with new inputs is never stale.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.FieldDeviceBrief
import cc.eltevel.matrix.data.api.ModbusPollingHistoryFailures
import cc.eltevel.matrix.data.api.ModbusShadowRegister
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.modbus.RangePreset
import cc.eltevel.matrix.ui.modbus.presetWindow

/** 采集历史总览：项目内现场设备的采集概况与异常事件。 */
data class HistoryUiState(
    val isLoading: Boolean = false,
    /** Null until the device list has loaded once. */
    val devices: List<DeviceEntity>? = null,
    val error: UiText? = null,
    /** Current registers by field device id. */
    val registers: Map<String, List<ModbusShadowRegister>> = emptyMap(),
    val currentError: UiText? = null,
    val failures: ModbusPollingHistoryFailures? = null,
    val failuresError: UiText? = null,
    val preset: RangePreset = RangePreset.HOUR_24,
    val customFrom: Long? = null,
    val customTo: Long? = null,
) {
    /** Same rule as the field-device history: a preset counts back from now, custom needs both ends. */
    val window: Pair<Long, Long>?
        get() = presetWindow(preset, System.currentTimeMillis()) ?: run {
            val f = customFrom; val t = customTo
            if (f != null && t != null) f to t else null
        }

    /** Field devices of all devices, in device order; entries without an id are left out. */
    val fds: List<FieldDeviceBrief>
        get() = devices.orEmpty().flatMap { it.fieldDevices.orEmpty() }
            .filter { !it.id.isNullOrEmpty() }
            .distinctBy { it.id }

    val overviews: List<FieldDeviceOverview>
        get() = fds.map { FieldDeviceOverview(it, registers[it.id], currentError) }

    /** Failures newest first as the server sends them, each with its field device when known. */
    val failureRows: List<FailureRow>
        get() {
            val byId = fds.associateBy { it.id }
            return failures?.items.orEmpty().mapIndexed { i, item ->
                FailureRow(key = "$i#${item.at}", fdid = item.fdid ?: "", fd = byId[item.fdid], item = item)
            }
        }

    /**
     * Errors shown above the lists. A device-list error stands here only once a list is on screen;
     * before that the screen shows it in place of the content.
     */
    val notices: List<UiText>
        get() = listOfNotNull(error?.takeIf { devices != null }, failuresError).distinct()

    /** Failure counts of one field device by type, most frequent first. */
    fun failureCounts(fdid: String?): List<FailureTypeCount> =
        failures?.items.orEmpty()
            .filter { it.fdid == fdid }
            .groupingBy { it.type ?: "" }
            .eachCount()
            .map { (type, count) -> FailureTypeCount(type, count) }
            .sortedByDescending { it.count }
}
