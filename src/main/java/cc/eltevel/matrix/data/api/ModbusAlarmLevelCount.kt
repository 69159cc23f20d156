/*
 * Counts the alarms of one level; lastAt stays null when the JSON omits it.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusAlarmLevelCount(
    @SerializedName("level") val level: String = "",
    @SerializedName("count") val count: Int = 0,
    @SerializedName("lastAt") val lastAt: Long? = null,
)
