/*
 * Describes one register value with its address, data type and byte order; every field is nullable
 * and defaults to null.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusRegisterItem(
    @SerializedName("address") val address: Int? = null,
    @SerializedName("dataType") val dataType: String? = null,
    @SerializedName("byteOrder") val byteOrder: String? = null,
    @SerializedName("value") val value: Long? = null
)
