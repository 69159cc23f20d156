/*
 * Gson-mapped value of one device property, addressed by service iid and property iid. Sent to
 * write, it carries the new value; read back, it carries the value and the XIoT status of the
 * operation (0 done, negative an error, see the spec library's IotError).
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class DeviceProperty(
    @SerializedName("siid") val siid: Int = 0,
    @SerializedName("piid") val piid: Int = 0,
    @SerializedName("value") val value: Any? = null,
    @SerializedName("status") val status: Int = 0,
)
