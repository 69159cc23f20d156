/*
 * Gson-mapped count of how often a remote code occurred; unlike its siblings, fields default to
 * zero, not null.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusPollingHistoryCodeCount(
    @SerializedName("remoteCode")
    val remoteCode: Int = 0,
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("lastAt")
    val lastAt: Long = 0L
)
