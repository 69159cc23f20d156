/*
 * One action argument: the piid of the property it takes its format from.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ProductSpecArgument(
    @SerializedName("piid") val piid: Int = 0,
)
