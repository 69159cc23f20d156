/*
 * Gson-mapped Modbus point table: its registries, polling functions and commands, with the device
 * it describes, its visibility and lifecycle, the owner, the creator and the last updater. A field
 * device carries a snapshot of the table it was made from.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * Scalar fields default to null, while registries, polls and commands default to empty lists.
 */
data class ModbusConfig(
    @SerializedName("id")
    val id: String?=null,
    @SerializedName("name")
    val name: String?=null,
    @SerializedName("displayName")
    val displayName: String?=null,
    @SerializedName("description")
    val description: String?=null,
    @SerializedName("manufacturer")
    val manufacturer: String?=null,
    @SerializedName("model")
    val model: String?=null,
    @SerializedName("visibility")
    val visibility: String?=null,//: public / private
    @SerializedName("lifecycle")
    val lifecycle: String?=null,
    @SerializedName("owner")
    val owner: ModbusConfigOwner?=null,
    @SerializedName("version")
    val version: Int?=null,
    @SerializedName("creator")
    val creator: ModbusPerson?=null,
    @SerializedName("updater")
    val updater: ModbusPerson?=null,
    @SerializedName("registries")
    val registries: List<ModbusRegistry> = emptyList(),
    @SerializedName("polls")
    val polls: List<ModbusPoll> = emptyList(),
    @SerializedName("commands")
    val commands: List<ModbusCommand> = emptyList()
)
