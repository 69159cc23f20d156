/*
 * Gson-mapped layout of a space's mobile dashboard: the cards in order, and the version the
 * server counts up on each save.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class MobileDashboardLayout(
    @SerializedName("version") val version: Long = 0L,
    @SerializedName("widgets") val widgets: List<MobileDashboardWidget> = emptyList(),
)
