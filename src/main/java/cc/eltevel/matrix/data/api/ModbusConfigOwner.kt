/*
 * Gson-mapped owner of a Modbus configuration; every field is nullable and defaults to null.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusConfigOwner(
    @SerializedName("id")
    val id: String?=null,
    @SerializedName("type")
    val type: String?=null,
    @SerializedName("name")
    val name: String?=null
)
