/*
 * Counts the alarms of one level.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusAlarmLevelCount(
    @SerializedName("level") val level: String = "",
    @SerializedName("count") val count: Int = 0,
)
