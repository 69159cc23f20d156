/*
 * Gson-mapped member of a project: the user, the role in the project and a remark.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ProjectMember(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("remark") val remark: String? = null,
)
