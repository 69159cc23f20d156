/*
 * Gson-mapped IoT device of a project: its did, name and product type, the space it stands in, its
 * online state, and the field devices bound to it. Every field is optional.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class DeviceEntity(
    @SerializedName("did") val did: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("space") val space: DeviceSpace? = null,
    @SerializedName("online") val online: Boolean? = null,
    @SerializedName("lastOnlineAt") val lastOnlineAt: Long? = null,
    @SerializedName("lastOfflineAt") val lastOfflineAt: Long? = null,
    @SerializedName("fieldDevices") val fieldDevices: List<FieldDeviceBrief>? = null,
)
