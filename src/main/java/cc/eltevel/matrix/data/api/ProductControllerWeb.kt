/*
 * The web page of a product controller; url stays null when the JSON omits it.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ProductControllerWeb(
    @SerializedName("url") val url: String? = null,
)
