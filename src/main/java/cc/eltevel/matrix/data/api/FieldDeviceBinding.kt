/*
 * Gson-mapped place of a field device: the IoT device (gateway) it hangs on, and its coordinate
 * there, the bus port and the Modbus slave address. All fields are nullable.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class FieldDeviceBinding(
    @SerializedName("did")
    val did: String?=null,
    @SerializedName("port")
    val port: Int?=null,
    @SerializedName("slaveId")
    val slaveId: Int?=null
)
