/*
 * Gson-mapped response entry that carries only a nullable registry index.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusResponseField(
    @SerializedName("registryIndex") val registryIndex: Int? = null
)
