/*
 * Holds the energy detail screen's state as one immutable value and derives every figure from it
 * on each read. The window comes from preset, updatedAt and custom bounds, and totals, rows and configs
 * come from the report, with empty values when no report is loaded.
 */
package cc.eltevel.matrix.ui.energy

import cc.eltevel.matrix.data.api.EnergyBucket
import cc.eltevel.matrix.data.api.EnergyConfigSummary
import cc.eltevel.matrix.data.api.EnergyReport
import cc.eltevel.matrix.data.api.EnergyStatus
import cc.eltevel.matrix.ui.core.UiText

data class EnergyDetailUiState(
    val isLoading: Boolean = false,
    val error: UiText? = null,
    val report: EnergyReport? = null,
    val status: EnergyStatus? = null,
    val statusError: UiText? = null,
    val role: EnergyRole = EnergyRole.CONSUMPTION,
    val type: EnergyType = EnergyType.ELECTRICITY,
    val preset: EnergyRangePreset = EnergyRangePreset.TODAY,
    val from: Long? = null,
    val to: Long? = null,
    val configId: String? = null,
    val updatedAt: Long = System.currentTimeMillis(),
) {
    /**
     * Recomputed on each access, but updatedAt is set once at construction, so the window stays
     * fixed until a copy passes a new updatedAt. Null when a custom range is unset or invalid.
     */
    val window: Pair<Long, Long>? get() = energyRange(preset, updatedAt, from, to)
    val isToday: Boolean get() = preset == EnergyRangePreset.TODAY
    val totals: EnergyBucket get() = report?.totals ?: EnergyBucket()
    val previous: EnergyBucket get() = report?.previous ?: EnergyBucket()
    val lastYear: EnergyBucket get() = report?.lastYear ?: EnergyBucket()
    val rows get() = report?.buckets ?: emptyList()
    val hasData get() = rows.any { it.samples > 0 }
    val configs get() = report?.configs ?: emptyList()
    /**
     * Null when configId is unset or no config in the report has that id.
     */
    val configName: String? get() = configId?.let { id -> configs.firstOrNull { it.id == id }?.name }
    val hasPrice get() = configs.any { it.price != null }
    val hasStoragePrice get() = configs.any { it.chargePrice != null || it.dischargePrice != null }

    // Discharged energy as a percentage of charged energy.
    val efficiency get(): Double? {
        val c = totals.charge
        val d = totals.discharge
        // Example: charge 10, discharge 8 gives 80.0. A missing or zero charge gives null.
        return if (c == null || d == null || c <= 0.0) null else d / c * 100.0
    }
    val cyclesDelta get(): Double? {
        val t = totals.cycles ?: return null
        val p = previous.cycles ?: return null
        return t - p
    }
    /**
     * Missing revenue or cost counts as 0.0, so revenue 5 with no cost gives 5.0.
     */
    val arbitrage get(): Double? = if (!hasStoragePrice) null else (totals.revenue ?: 0.0) - (totals.cost ?: 0.0)
}
