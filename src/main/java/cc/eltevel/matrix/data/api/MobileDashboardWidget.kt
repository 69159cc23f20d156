/*
 * Gson-mapped card of the mobile dashboard: its id, the card type from the catalog, a title, the
 * width (FULL or HALF), the side a lone half card keeps (LEFT or RIGHT) and its settings.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class MobileDashboardWidget(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("size") val size: String = "FULL",
    @SerializedName("side") val side: String? = null,
    @SerializedName("config") val config: Map<String, Any?> = emptyMap(),
)
