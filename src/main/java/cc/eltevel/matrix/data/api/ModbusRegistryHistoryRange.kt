package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/** 区间历史结果。 */
data class ModbusRegistryHistoryRange(
    @SerializedName("fdid") val fdid: String = "",
    @SerializedName("pollIndex") val pollIndex: Int = 0,
    @SerializedName("field") val field: String = "",
    @SerializedName("from") val from: Long = 0L,
    @SerializedName("to") val to: Long = 0L,
    @SerializedName("maxPoints") val maxPoints: Int = 0,
    @SerializedName("downsampled") val downsampled: Boolean = false,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("points") val points: List<ModbusRegistryHistoryPoint> = emptyList(),
    @SerializedName("carryIn") val carryIn: ModbusRegistryHistoryPoint? = null
)
