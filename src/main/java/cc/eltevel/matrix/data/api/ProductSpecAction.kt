/*
 * One action of a spec service; its in arguments name properties of the same service by piid.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ProductSpecAction(
    @SerializedName("iid") val iid: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: Any? = null,
    @SerializedName("in") val input: List<ProductSpecArgument> = emptyList(),
)
