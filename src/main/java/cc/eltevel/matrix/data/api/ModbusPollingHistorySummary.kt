/*
 * Totals polling failures overall and split by type and by remote code; each field defaults to
 * zero or empty.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusPollingHistorySummary(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("byType") val byType: List<ModbusPollingHistoryTypeCount> = emptyList(),
    @SerializedName("byRemoteCode") val byRemoteCode: List<ModbusPollingHistoryCodeCount> = emptyList()
)
