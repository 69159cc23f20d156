/*
 * Holds the readings of one energy status group, bound by Gson to the JSON keys named in the
 * SerializedName annotations.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * Every reading is a Double, including cycles, while updatedAt is a Long; each defaults to null,
 * so callers must handle any reading the JSON leaves out.
 */
data class EnergyStatusGroup(
    @SerializedName("configId") val configId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("soc") val soc: Double? = null,
    @SerializedName("capacity") val capacity: Double? = null,
    @SerializedName("available") val available: Double? = null,
    @SerializedName("power") val power: Double? = null,
    @SerializedName("soh") val soh: Double? = null,
    @SerializedName("temperature") val temperature: Double? = null,
    @SerializedName("cycles") val cycles: Double? = null,
    @SerializedName("charge") val charge: Double? = null,
    @SerializedName("discharge") val discharge: Double? = null,
    @SerializedName("updatedAt") val updatedAt: Long? = null,
)
