/*
 * Holds an energy report that Gson fills from JSON, with each property bound to the key in its
 * SerializedName annotation.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with null defaults, so absent keys stay null; totals, previous and
 * lastYear share the EnergyBucket shape used by each buckets entry.
 */
data class EnergyReport(
    @SerializedName("spaceId") val spaceId: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("from") val from: Long? = null,
    @SerializedName("to") val to: Long? = null,
    @SerializedName("granularity") val granularity: String? = null,
    @SerializedName("buckets") val buckets: List<EnergyBucket>? = null,
    @SerializedName("totals") val totals: EnergyBucket? = null,
    @SerializedName("previous") val previous: EnergyBucket? = null,
    @SerializedName("lastYear") val lastYear: EnergyBucket? = null,
    @SerializedName("configs") val configs: List<EnergyConfigSummary>? = null,
)
