/*
 * Gson-mapped command of a Modbus point table: a named, one-off request frame such as a write of
 * a coil or register; every field is optional.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusCommand(
    @SerializedName("index")
    val index: Int?=null,//: 指令索引
    @SerializedName("name")
    val name: String?=null,
    @SerializedName("request")
    val request: ModbusRequest?=null
)
