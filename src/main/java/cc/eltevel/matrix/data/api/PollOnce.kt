/*
 * Request body of a one-off run of a field device's polling function; values, when present, are
 * the field values to write.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class PollOnce(
    @SerializedName("fdid") val fdid: String,
    @SerializedName("functionIndex") val functionIndex: Int,
    @SerializedName("values") val values: Map<String, Any?>? = null,
)
