/*
 * Names one bit offset; both fields stay null when the JSON omits them.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusBitName(
    @SerializedName("offset") val offset: Int? = null,
    @SerializedName("name") val name: String? = null,
)
