/*
 * Holds one response about Modbus polling failures in a from/to window for an fdid, which Gson
 * fills by key: the failure entries in items, and their counts in summary.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusPollingHistoryFailures(
    @SerializedName("fdid") val fdid: String? = null,
    @SerializedName("from") val from: Long = 0,
    @SerializedName("to") val to: Long = 0,
    @SerializedName("limit") val limit: Int = 0,
    @SerializedName("truncated") val truncated: Boolean = false,
    @SerializedName("items") val items: List<ModbusPollingHistoryFailure> = emptyList(),
    @SerializedName("summary") val summary: ModbusPollingHistorySummary = ModbusPollingHistorySummary()
)
