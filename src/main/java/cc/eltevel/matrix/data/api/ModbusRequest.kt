package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * 各字段均为可选。
 */
data class ModbusRequest(
    @SerializedName("slaveId") val slaveId: Int? = null,
    @SerializedName("fc") val fc: String? = null,
    @SerializedName("start") val start: Int? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("fields") val fields: List<ModbusRequestField>? = null
)
