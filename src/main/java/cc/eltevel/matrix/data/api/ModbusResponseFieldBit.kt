/*
 * Gson-mapped pair of an offset and a field name, both nullable.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusResponseFieldBit(
    @SerializedName("offset") val offset: Int? = null,
    @SerializedName("field") val field: String? = null
)
