/*
 * Holds one alarm entry of a Modbus registry, which Gson maps to and from JSON under the key named
 * in each annotation.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null.
 */
data class ModbusRegistryAlarm(
    @SerializedName("id") val id: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("compare") val compare: String? = null,
    @SerializedName("threshold") val threshold: Double? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("level") val level: String? = null,
    @SerializedName("text") val text: String? = null
)
