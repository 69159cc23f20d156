/*
 * Holds one decoded energy summary, with Gson's SerializedName mapping each JSON key to a field.
 * The series and storage fields nest the point and storage classes, and totals holds a list of
 * EnergySummaryTotal.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin generates a no-argument constructor and any key
 * missing from the JSON leaves its field null; callers must null-check each one.
 */
data class EnergySummary(
    @SerializedName("spaceId")
    val spaceId: String? = null,
    @SerializedName("from")
    val from: Long? = null,
    @SerializedName("to")
    val to: Long? = null,
    @SerializedName("zone")
    val zone: String? = null,
    @SerializedName("granularity")
    val granularity: String? = null,
    @SerializedName("totals")
    val totals: List<EnergySummaryTotal>? = null,
    @SerializedName("series")
    val series: EnergySummarySeries? = null,
    @SerializedName("charge")
    val charge: Double? = null,
    @SerializedName("discharge")
    val discharge: Double? = null,
    @SerializedName("storage")
    val storage: EnergySummaryStorage? = null
)
