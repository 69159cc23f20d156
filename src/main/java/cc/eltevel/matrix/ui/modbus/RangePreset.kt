/*
 * Time range choices for a field device's history, each with a string resource for its label.
 * Every choice except CUSTOM is a preset whose window presetWindow computes back from now.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.annotation.StringRes
import cc.eltevel.matrix.R

enum class RangePreset(@StringRes val labelRes: Int) {
    HOUR_1(R.string.modbus_range_hour1),
    HOUR_24(R.string.modbus_range_hour24),
    DAY_7(R.string.modbus_range_day7),
    CUSTOM(R.string.modbus_range_custom);

    fun isPreset(): Boolean = this != CUSTOM
}

/**
 * The window of a preset as (from, to) in epoch milliseconds, ending at [now]; null for CUSTOM,
 * whose bounds the caller holds.
 */
fun presetWindow(preset: RangePreset, now: Long): Pair<Long, Long>? = when (preset) {
    RangePreset.HOUR_1 -> now - HOUR_MS to now
    RangePreset.HOUR_24 -> now - 24 * HOUR_MS to now
    RangePreset.DAY_7 -> now - 7 * 24 * HOUR_MS to now
    RangePreset.CUSTOM -> null
}

private const val HOUR_MS = 3_600_000L
