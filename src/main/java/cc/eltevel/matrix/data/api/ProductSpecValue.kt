/*
 * One allowed value of a spec property, with its description.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ProductSpecValue(
    @SerializedName("value") val value: Any? = null,
    @SerializedName("description") val description: Any? = null,
)
