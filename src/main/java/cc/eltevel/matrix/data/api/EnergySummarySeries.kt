/*
 * Groups a summary's time series by kind; consumption, production, gas and water use
 * EnergySummaryPoint, while storage uses EnergySummaryStoragePoint.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * A list absent from the JSON stays null rather than empty.
 */
data class EnergySummarySeries(
    @SerializedName("consumption")
    val consumption: List<EnergySummaryPoint>? = null,
    @SerializedName("production")
    val production: List<EnergySummaryPoint>? = null,
    @SerializedName("gas")
    val gas: List<EnergySummaryPoint>? = null,
    @SerializedName("water")
    val water: List<EnergySummaryPoint>? = null,
    @SerializedName("storage")
    val storage: List<EnergySummaryStoragePoint>? = null
)
