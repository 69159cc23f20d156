package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * 能量数据的一桶聚合。
 */
data class EnergyBucket(
    @SerializedName("at") val at: Long? = null,
    @SerializedName("energy") val energy: Double? = null,
    @SerializedName("charge") val charge: Double? = null,
    @SerializedName("discharge") val discharge: Double? = null,
    @SerializedName("net") val net: Double? = null,
    @SerializedName("cost") val cost: Double? = null,
    @SerializedName("revenue") val revenue: Double? = null,
    @SerializedName("power") val power: Double? = null,
    @SerializedName("powerMax") val powerMax: Double? = null,
    @SerializedName("chargePowerMax") val chargePowerMax: Double? = null,
    @SerializedName("dischargePowerMax") val dischargePowerMax: Double? = null,
    @SerializedName("soc") val soc: Double? = null,
    @SerializedName("socMin") val socMin: Double? = null,
    @SerializedName("socMax") val socMax: Double? = null,
    @SerializedName("capacity") val capacity: Double? = null,
    @SerializedName("soh") val soh: Double? = null,
    @SerializedName("temperature") val temperature: Double? = null,
    @SerializedName("cycles") val cycles: Double? = null,
    @SerializedName("samples") val samples: Int = 0,
)
