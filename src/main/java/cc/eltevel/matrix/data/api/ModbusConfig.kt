/*
 * Gson-mapped Modbus point table: its registries, polling functions and commands, with the owner
 * and the last updater. A field device carries a snapshot of the table it was made from.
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
    @SerializedName("owner")
    val owner: ModbusConfigOwner?=null,
    @SerializedName("version")
    val version: Int?=null,
    @SerializedName("updater")
    val updater: ModbusPerson?=null,
    @SerializedName("registries")
    val registries: List<ModbusRegistry> = emptyList(),
    @SerializedName("polls")
    val polls: List<ModbusPoll> = emptyList(),
    @SerializedName("commands")
    val commands: List<ModbusCommand> = emptyList()
)
