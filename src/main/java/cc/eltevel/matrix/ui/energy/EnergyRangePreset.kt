/*
 * Time range choices, each with a string resource for its label. Every choice except CUSTOM is a
 * preset whose bounds energyRange computes from the current time.
 */
package cc.eltevel.matrix.ui.energy

import androidx.annotation.StringRes
import cc.eltevel.matrix.R

enum class EnergyRangePreset(@StringRes val labelRes: Int) {
    TODAY(R.string.energy_range_today),
    YESTERDAY(R.string.energy_range_yesterday),
    WEEK(R.string.energy_range_week),
    LAST_WEEK(R.string.energy_range_last_week),
    MONTH(R.string.energy_range_month),
    LAST_MONTH(R.string.energy_range_last_month),
    CUSTOM(R.string.energy_range_custom);

    val isPreset: Boolean get() = this != CUSTOM
}
