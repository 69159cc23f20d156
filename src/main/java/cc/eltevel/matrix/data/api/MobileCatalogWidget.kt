/*
 * One entry of the dashboard catalog: the card type, its display name and the width a new card of
 * this type starts with.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class MobileCatalogWidget(
    @SerializedName("type") val type: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("size") val size: String = "FULL",
)
