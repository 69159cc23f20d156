/*
 * Holds one response about Modbus alarms in a from/to window, which Gson fills by key: the alarm
 * entries in items, and their counts in summary.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusAlarmList(
    @SerializedName("truncated") val truncated: Boolean = false,
    @SerializedName("items") val items: List<ModbusAlarm> = emptyList(),
    @SerializedName("summary") val summary: ModbusAlarmSummary = ModbusAlarmSummary()
)
