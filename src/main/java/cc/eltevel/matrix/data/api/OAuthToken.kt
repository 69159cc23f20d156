/*
 * Gson-mapped token the account service issues on sign-in; it is sent back as a bearer token.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class OAuthToken(
    @SerializedName("accessToken") val accessToken: String? = null,
)
