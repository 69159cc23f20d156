/*
 * Gson-mapped organization; both fields stay null when the JSON omits them.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class Organization(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
)
