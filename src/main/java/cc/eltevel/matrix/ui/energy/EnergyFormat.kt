/*
 * Turns energy readings into display text and time windows for the energy screens. energyRange
 * turns a range preset into a pair of epoch milliseconds in the device's time zone, where the
 * start is included and the end is excluded. The number, percent, rate and date helpers return the
 * ENERGY_EMPTY placeholder instead of text when the input is missing or not finite.
 * energyChangeRate computes each change rate, and the rate text and direction helpers both call
 * it, so they always agree on the sign. The remaining functions map keys and flags to string
 * resource ids.
 */
package cc.eltevel.matrix.ui.energy

import androidx.annotation.StringRes
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.EnergyBucket
import cc.eltevel.matrix.data.api.EnergySummaryPoint
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Placeholder that every formatter here returns when there is no usable value, so callers never
 * have to handle null text.
 */
const val ENERGY_EMPTY = "—"

/**
 * Lists every range choice in declaration order, CUSTOM included.
 */
val energyRangePresets: List<EnergyRangePreset> = EnergyRangePreset.entries.toList()

/**
 * Every type other than ELECTRICITY is shown in cubic metres.
 */
fun energyUnit(type: EnergyType): String = when (type) {
    EnergyType.ELECTRICITY -> "kWh"
    else -> "m³"
}

fun energyRange(
    preset: EnergyRangePreset,
    now: Long,
    customFrom: Long? = null,
    customTo: Long? = null
): Pair<Long, Long>? {
    // Day boundaries depend on the device zone at the moment of the call, so the same now can give
    // a different range after a zone change.
    val zone = ZoneId.systemDefault()
    val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
    return when (preset) {
        // TODAY, WEEK and MONTH end at now. The ranges for earlier periods end at the start of the
        // current period, so the current period is left out.
        EnergyRangePreset.TODAY -> startOfDay(zone, today) to now
        EnergyRangePreset.YESTERDAY -> startOfDay(zone, today.minusDays(1)) to startOfDay(
            zone,
            today
        )

        EnergyRangePreset.WEEK -> startOfWeek(today) to now
        EnergyRangePreset.LAST_WEEK -> {
            // with(MONDAY) stays within the ISO week, so a Sunday moves back six days. If today is
            // a Wednesday, the range starts nine days back and ends at midnight two days back.
            val monday = today.with(DayOfWeek.MONDAY)
            startOfWeek(monday.minusWeeks(1)) to startOfDay(zone, monday)
        }

        EnergyRangePreset.MONTH -> startOfDay(zone, today.withDayOfMonth(1)) to now
        EnergyRangePreset.LAST_MONTH -> {
            val first = today.withDayOfMonth(1)
            // Runs from the first of the previous month up to, but not including, the first of
            // this month.
            startOfDay(zone, first.minusMonths(1)) to startOfDay(zone, first)
        }

        EnergyRangePreset.CUSTOM -> {
            // customTo is inclusive, the returned end is exclusive
            if (customFrom != null && customTo != null && customFrom >= 1 && customTo + 1 > customFrom) {
                customFrom to (customTo + 1)
            } else null
        }
    }
}

private fun startOfDay(zone: ZoneId, date: LocalDate): Long =
    date.atStartOfDay(zone).toInstant().toEpochMilli()

private fun startOfWeek(date: LocalDate): Long =
    date.with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

/**
 * Uses the default locale's digit grouping, allows up to digits decimals and drops trailing zeros.
 * In an English locale, 3.14159 gives 3.14 and 2.0 gives 2.
 */
fun energyNumber(value: Double?, digits: Int = 2): String {
    if (value == null || value.isNaN() || value.isInfinite()) return ENERGY_EMPTY
    return NumberFormat.getNumberInstance(Locale.getDefault()).apply {
        maximumFractionDigits = digits
        minimumFractionDigits = 0
    }.format(value)
}

fun energyPercent(value: Double?, digits: Int = 1): String {
    if (value == null || value.isNaN() || value.isInfinite()) return ENERGY_EMPTY
    return energyNumber(value, digits) + "%"
}

/**
 * Percent change measured against the magnitude of previous, so a negative base keeps the sign
 * meaning. Going from 80 to 120 gives 50.0, and going from -50 to -25 also gives 50.0. A zero or
 * missing previous value gives null, so there is no division by zero.
 */
fun energyChangeRate(current: Double?, previous: Double?): Double? {
    if (current == null || current.isNaN() || current.isInfinite()) return null
    if (previous == null || previous == 0.0) return null
    return ((current - previous) / abs(previous)) * 100
}

fun energyRateText(current: Double?, previous: Double?): String {
    val rate = energyChangeRate(current, previous) ?: return ENERGY_EMPTY
    // The formatter prints only a minus sign, so the plus is added here: 12.34 becomes +12.3% and
    // -5.0 becomes -5%.
    return (if (rate > 0.0) "+" else "") + energyNumber(rate, 1) + "%"
}

/**
 * Returns null both when no rate can be computed and when the rate is exactly zero.
 */
fun energyRateDirection(current: Double?, previous: Double?): EnergyRateDirection? {
    return when {
        (energyChangeRate(current, previous) ?: return null) > 0.0 -> EnergyRateDirection.UP
        (energyChangeRate(current, previous) ?: return null) < 0.0 -> EnergyRateDirection.DOWN
        else -> null
    }
}

/**
 * Adds only points that have a nonzero sample count and an energy value. A null result means no
 * point qualified, which keeps "no data" apart from a real zero total. For example, a point with 3
 * samples and 1.5 plus a point with 0 samples and 2.0 sum to 1.5.
 */
fun sumUsage(points: List<EnergySummaryPoint>?): Double? {
    val list = points.orEmpty()
    var total = 0.0
    var seen = false
    for (point in list) {
        val energy = point.energy
        if ((point.samples ?: 0) != 0 && energy != null) {
            total += energy
            seen = true
        }
    }
    return if (seen) total else null
}

/**
 * A bucket with zero samples shows the placeholder even when value is set.
 */
fun energyBucketNumber(bucket: EnergyBucket, value: Double?, digits: Int = 2): String =
    if (bucket.samples == 0) ENERGY_EMPTY else energyNumber(value, digits)

/**
 * Positive power means charging and negative power means discharging; zero or null power has no
 * direction.
 */
fun energyPowerDirection(power: Double?): EnergyPowerDirection? = when {
    power == null || power == 0.0 -> null
    power > 0.0 -> EnergyPowerDirection.CHARGE
    else -> EnergyPowerDirection.DISCHARGE
}

/**
 * Coarser granularity gives a shorter label. A null or unrecognised granularity falls back to
 * month, day, hour and minute.
 */
fun energyBucketLabel(at: Long?, granularity: String?): String {
    if (at == null || at <= 0L) return ENERGY_EMPTY
    val pattern = when (granularity) {
        "MONTH" -> "yyyy-MM"
        "DAY" -> "MM-dd"
        else -> "MM-dd HH:mm"
    }
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(at))
}

fun energyDateTime(at: Long?): String {
    if (at == null || at <= 0L) return ENERGY_EMPTY
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(at))
}

/**
 * Maps summary total keys to label resources. Unknown or null keys give null, so the caller
 * decides what to show.
 */
@StringRes
fun energySummaryTotalLabelRes(key: String?): Int? = when (key) {
    "SOLAR" -> R.string.energy_summary_solar
    "GRID" -> R.string.energy_summary_grid
    "GAS" -> R.string.energy_summary_gas
    "WATER" -> R.string.energy_summary_water
    "BATTERY" -> R.string.energy_summary_battery
    else -> null
}

@StringRes
fun energyUsageLabelRes(isToday: Boolean): Int =
    if (isToday) R.string.energy_usage_today else R.string.energy_usage

@StringRes
fun energyChargeLabelRes(isToday: Boolean): Int =
    if (isToday) R.string.energy_charged_today else R.string.energy_charged

@StringRes
fun energyDischargeLabelRes(isToday: Boolean): Int =
    if (isToday) R.string.energy_discharged_today else R.string.energy_discharged
