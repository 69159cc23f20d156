/*
 * Describes one Modbus register definition by name and index: its address, area, data type,
 * length, byte order, access, scale and unit, plus enum labels and alarms.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * Scalar fields default to null, while enumMap and alarms default to empty collections.
 */
data class ModbusRegistry(
    @SerializedName("name") val name: String? = null,
    @SerializedName("index") val index: Int? = null,
    @SerializedName("address") val address: Int? = null,
    @SerializedName("area") val area: String? = null,
    @SerializedName("dataType") val dataType: String? = null,
    @SerializedName("length") val length: Int? = null,
    @SerializedName("byteOrder") val byteOrder: String? = null,
    @SerializedName("access") val access: String? = null,
    @SerializedName("scale") val scale: Double? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("enumMap") val enumMap: Map<String, String> = emptyMap(),
    @SerializedName("alarms") val alarms: List<ModbusRegistryAlarm> = emptyList()
)
