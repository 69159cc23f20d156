/*
 * Gson-mapped controller registered for a product: a web page that controls the device, and the
 * version it was released under. Every field is optional.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ProductController(
    @SerializedName("id") val id: String? = null,
    @SerializedName("web") val web: ProductControllerWeb? = null,
    @SerializedName("version") val version: ProductControllerVersion? = null,
)
