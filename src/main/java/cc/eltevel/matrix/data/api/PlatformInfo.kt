/*
 * Gson-mapped sign-in platform known to the account service, with the client id its OAuth flow
 * uses; every field is optional.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class PlatformInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
)
