/*
 * Gson-mapped reference from a device to the space it stands in; null when the JSON omits it.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class DeviceSpace(
    @SerializedName("spaceId") val spaceId: String? = null,
)
