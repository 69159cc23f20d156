/*
 * One entry of a series: an at value, an energy reading and a samples count, each nullable.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class EnergySummaryPoint(
    @SerializedName("at")
    val at: Long? = null,
    @SerializedName("energy")
    val energy: Double? = null,
    @SerializedName("samples")
    val samples: Int? = null
)
