/*
 * Request body of a dashboard render: the cards whose data is wanted.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class MobileRenderRequest(
    @SerializedName("widgets") val widgets: List<MobileDashboardWidget>,
)
