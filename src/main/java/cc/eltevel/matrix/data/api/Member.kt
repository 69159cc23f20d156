/*
 * Gson-mapped member of an organization, known by the developer id of the user.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class Member(
    @SerializedName("developerId") val developerId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("role") val role: String? = null,
)
