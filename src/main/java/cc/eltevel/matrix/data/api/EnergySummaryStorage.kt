/*
 * Storage state in a summary: soc, available, capacity and power, each a nullable Double left null
 * when its key is absent.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class EnergySummaryStorage(
    @SerializedName("soc")
    val soc: Double? = null,
    @SerializedName("available")
    val available: Double? = null,
    @SerializedName("capacity")
    val capacity: Double? = null,
    @SerializedName("power")
    val power: Double? = null
)
