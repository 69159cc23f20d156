/*
 * Gson-mapped set of register snapshots grouped under fdid, defaulting to empty values rather than
 * null.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusShadowService(
    @SerializedName("fdid") val fdid: String = "",
    @SerializedName("registers") val registers: List<ModbusShadowRegister> = emptyList()
)
