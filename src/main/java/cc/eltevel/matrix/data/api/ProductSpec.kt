/*
 * Gson-mapped device instance of a product, in the XIoT spec layout: the device type and its
 * services, each holding properties and actions numbered by iid.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * A description is either a plain string (en-US) or an object of locale to text, so it is typed
 * Any and read by the repository.
 */
data class ProductSpec(
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: Any? = null,
    @SerializedName("services") val services: List<ProductSpecService> = emptyList(),
)
