/*
 * Counts occurrences of one alarm text; lastAt stays null when the JSON omits it.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusAlarmTextCount(
    @SerializedName("text") val text: String = "",
    @SerializedName("count") val count: Int = 0,
    @SerializedName("lastAt") val lastAt: Long? = null,
)
