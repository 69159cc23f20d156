/*
 * Holds the energy screen's immutable state and derives everything else from it each time it is
 * read. The query window comes from preset, now and the custom bounds, and the per-type series,
 * totals and window sums come from the loaded summary. Every derived value is a getter, so it
 * recomputes from the current fields and is never stale after a copy. With no summary, the lists
 * are empty and the lookups find nothing.
 */
package cc.eltevel.matrix.ui.energy

import cc.eltevel.matrix.data.api.EnergySummary
import cc.eltevel.matrix.data.api.EnergySummaryStorage
import cc.eltevel.matrix.data.api.EnergySummaryStoragePoint
import cc.eltevel.matrix.data.api.EnergySummaryPoint
import cc.eltevel.matrix.data.api.EnergySummaryTotal
import cc.eltevel.matrix.ui.core.UiText

/** UI state for the energy summary handled by [EnergySummaryViewModel]. */
data class EnergySummaryUiState(
    val isLoading: Boolean = false,
    val error: UiText? = null,
    val summary: EnergySummary? = null,
    /** Selected range; defaults to [EnergyRangePreset.TODAY]. */
    val preset: EnergyRangePreset = EnergyRangePreset.TODAY,
    /** Custom-range epoch millis. */
    val customFrom: Long? = null,
    val customTo: Long? = null,
    /**
     * Clock value the query window is resolved against; it is advanced on range changes
     * and on every poll tick so an open-ended window keeps moving forward.
     */
    val now: Long = System.currentTimeMillis(),
) {
    /** Resolved query window for [preset], or null if it can't be resolved. */
    val window: Pair<Long, Long>? get() = energyRange(preset, now, customFrom, customTo)

    /** Whether the committed [preset] is [EnergyRangePreset.TODAY]. */
    val isToday: Boolean get() = preset == EnergyRangePreset.TODAY

    /**
     * Null until a summary has loaded; it is taken from the summary as is, with no local default.
     */
    val granularity: String? get() = summary?.granularity
    /**
     * Empty rather than null when there is no summary or no totals, so summaryTotal returns null
     * in both cases alike.
     */
    val totals: List<EnergySummaryTotal> get() = summary?.totals.orEmpty()

    // Direct total lookup by key.
    fun summaryTotal(key: String): EnergySummaryTotal? = totals.firstOrNull { it.key == key }

    // Direct series lookups; empty when there is no summary or series.
    val consumption: List<EnergySummaryPoint> get() = summary?.series?.consumption.orEmpty()
    /**
     * Same pattern as consumption: a missing summary, a missing series block or a missing
     * individual series all collapse to an empty list.
     */
    val production: List<EnergySummaryPoint> get() = summary?.series?.production.orEmpty()
    val gas: List<EnergySummaryPoint> get() = summary?.series?.gas.orEmpty()
    val water: List<EnergySummaryPoint> get() = summary?.series?.water.orEmpty()
    /**
     * Storage points use their own point type, unlike the other four series.
     */
    val storageSeries: List<EnergySummaryStoragePoint> get() = summary?.series?.storage.orEmpty()

    /** Storage state from the summary. */
    val storage: EnergySummaryStorage? get() = summary?.storage

    /** Window consumption for the selected range: sum of the consumption series. */
    val electricityUsage: Double? get() = sumUsage(consumption)

    /** Window production for the selected range: sum of the production series. */
    val electricityGeneration: Double? get() = sumUsage(production)

    /** Window gas usage for the selected range: sum of the gas series. */
    val gasUsage: Double? get() = sumUsage(gas)

    /** Window water usage for the selected range: sum of the water series. */
    val waterUsage: Double? get() = sumUsage(water)
}
