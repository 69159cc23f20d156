package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

// -- Response --

data class ModbusResponse(
    @SerializedName("fields") val fields: List<ModbusResponseField>? = null
)
