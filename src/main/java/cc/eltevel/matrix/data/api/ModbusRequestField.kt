package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

// -- Request --

data class ModbusRequestField(
    @SerializedName("index") val index: Int? = null,
    @SerializedName("field") val field: String? = null,
    @SerializedName("offset") val offset: Int? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("byteOrder") val byteOrder: String? = null,
    @SerializedName("value") val value: Any? = null
)
