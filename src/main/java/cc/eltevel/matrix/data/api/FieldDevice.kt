/*
 * Gson-mapped field device: a Modbus device made from a point table, bound to an IoT device (its
 * gateway) and polled through the functions it carries.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * [configSnapshot] is the point table as it was when the device was made; [polls] are its
 * functions, empty rather than null. [boundId] is set only while the device is bound, and only a
 * bound device can be invoked.
 */
data class FieldDevice(
    @SerializedName("id")
    val id: String?=null,
    @SerializedName("name")
    val name: String?=null,
    @SerializedName("device")
    val device: FieldDeviceBinding?=null,
    @SerializedName("boundId")
    val boundId: String?=null,
    @SerializedName("configSnapshot")
    val configSnapshot: ModbusConfig?=null,
    @SerializedName("polls")
    val polls: List<ModbusPoll> = emptyList(),
    @SerializedName("version")
    val version: Int?=null,
    @SerializedName("updater")
    val updater: ModbusPerson?=null
)
