package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/** 未成功的采集记录 */
data class ModbusPollingHistoryFailure(
    @SerializedName("fdid")
    val fdid: String? = null,
    @SerializedName("pollIndex")
    val pollIndex: Int = 0,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("remoteCode")
    val remoteCode: Int? = null,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("at")
    val at: Long = 0L
)
