/*
 * Gson-mapped pairing of a Long value with description text, both nullable.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusResponseFieldValue(
    @SerializedName("value") val value: Long? = null,
    @SerializedName("description") val description: String? = null
)
