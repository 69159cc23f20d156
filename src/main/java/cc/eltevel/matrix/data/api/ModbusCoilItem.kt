/*
 * Gives one coil's on state by offset; absent JSON keys leave fields null.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusCoilItem(
    @SerializedName("offset") val offset: Int? = null,
    @SerializedName("on") val on: Boolean? = null,
)
