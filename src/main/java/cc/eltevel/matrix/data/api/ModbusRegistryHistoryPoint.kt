package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * 单个历史点。
 */
data class ModbusRegistryHistoryPoint(
    @SerializedName("at") val at: Long = 0L,
    @SerializedName("until") val until: Long? = null,
    @SerializedName("count") val count: Int? = null,
    @SerializedName("value") val value: Any? = null,
    @SerializedName("keepalive") val keepalive: Boolean? = null,
    @SerializedName("first") val first: Any? = null,
    @SerializedName("last") val last: Any? = null,
    @SerializedName("min") val min: Double? = null,
    @SerializedName("max") val max: Double? = null,
    @SerializedName("avg") val avg: Double? = null
)
