/*
 * One property of a spec service: data format (bool, uint8 .. int64, float, string, hex), access
 * flags (read, write, notify), unit, and at most one of value-list and value-range.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * valueRange holds min, max and step in that order.
 */
data class ProductSpecProperty(
    @SerializedName("iid") val iid: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: Any? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("access") val access: List<String> = emptyList(),
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("value-list") val valueList: List<ProductSpecValue>? = null,
    @SerializedName("value-range") val valueRange: List<Double>? = null,
)
