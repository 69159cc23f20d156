/*
 * Gives one failure type with its count and lastAt value; type defaults to an empty string.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusPollingHistoryTypeCount(
    @SerializedName("type") val type: String = "",
    @SerializedName("count") val count: Int = 0,
    @SerializedName("lastAt") val lastAt: Long = 0
)
