/*
 * One service of a product spec: its iid, type urn and description, with its properties and
 * actions.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ProductSpecService(
    @SerializedName("iid") val iid: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: Any? = null,
    @SerializedName("properties") val properties: List<ProductSpecProperty> = emptyList(),
    @SerializedName("actions") val actions: List<ProductSpecAction> = emptyList(),
)
