/*
 * Release version of a product controller: a code that grows with each release.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ProductControllerVersion(
    @SerializedName("code") val code: Int? = null,
)
