/*
 * Gson-mapped short form of a field device, as listed under the device it is bound to.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class FieldDeviceBrief(
    @SerializedName("id")
    val id: String?=null,
    @SerializedName("name")
    val name: String?=null
)
