/*
 * Gson-mapped source reference held by a ModbusPoll; all fields are nullable and default to null.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusPollFrom(
    @SerializedName("type")
    val type: String?=null,
    @SerializedName("index")
    val index: Int?=null,//: 关联轮询索引
    @SerializedName("access")
    val access: String?=null
)
