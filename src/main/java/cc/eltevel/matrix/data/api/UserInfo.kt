/*
 * Gson-mapped signed-in user: the user id that project memberships name, and the developer id
 * that organization memberships name.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("developerId") val developerId: String? = null,
)
