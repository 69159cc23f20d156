/*
 * Gson-mapped answer of a dashboard render: the raw data of each card and, for a card that could
 * not be rendered, a message, both keyed by card id.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * Data values are typed Any, so their runtime shape follows the incoming JSON of each card type.
 */
data class MobileRenderResponse(
    @SerializedName("data") val data: Map<String, Any?> = emptyMap(),
    @SerializedName("messages") val messages: Map<String, String> = emptyMap(),
)
