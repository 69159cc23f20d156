/*
 * Gson fills these alarm totals from JSON; since every parameter has a default, missing keys leave
 * zero counts and empty breakdown lists.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusAlarmSummary(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("open") val open: Int = 0,
    @SerializedName("unhandled") val unhandled: Int = 0,
    @SerializedName("byLevel") val byLevel: List<ModbusAlarmLevelCount> = emptyList(),
    @SerializedName("byText") val byText: List<ModbusAlarmTextCount> = emptyList(),
)
