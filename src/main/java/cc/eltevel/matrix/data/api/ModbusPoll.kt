/*
 * Gson-mapped description of one polling entry, nesting its source, request and response objects;
 * every field is optional.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * The polling flag can be null as well as true or false, so callers must handle null separately.
 */
data class ModbusPoll(
    @SerializedName("index")
    val index: Int?=null,//: 轮询索引
    @SerializedName("from")
    val from: ModbusPollFrom?=null,
    @SerializedName("name")
    val name: String?=null,
    @SerializedName("request")
    val request: ModbusRequest?=null,
    @SerializedName("interval")
    val interval: Int?=null,//: 轮询间隔
    @SerializedName("polling")
    val polling: Boolean?=null,
    @SerializedName("response")
    val response: ModbusResponse?=null
)
