/*
 * Holds an energy status decoded by Gson; total has the same EnergyStatusGroup shape as each
 * groups entry, and any absent key stays null.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class EnergyStatus(
    @SerializedName("spaceId") val spaceId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("groups") val groups: List<EnergyStatusGroup>? = null,
    @SerializedName("total") val total: EnergyStatusGroup? = null,
)
