/*
 * Gson-mapped catalog of the card types a space's mobile dashboard can hold.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class MobileCatalog(
    @SerializedName("widgets") val widgets: List<MobileCatalogWidget> = emptyList(),
)
