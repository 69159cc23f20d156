/*
 * Maps the three metered energy kinds to the value sent on the wire and to a string resource for
 * display, and parses incoming values back to a constant.
 */
package cc.eltevel.matrix.ui.energy

import androidx.annotation.StringRes
import cc.eltevel.matrix.R

/**
 * The metering-by-type segments. [apiValue] is the value used on the wire and
 * [labelRes] the display label.
 */
enum class EnergyType(val apiValue: String, @StringRes val labelRes: Int) {
    ELECTRICITY("ELECTRICITY", R.string.energy_type_electricity),
    GAS("GAS", R.string.energy_type_gas),
    WATER("WATER", R.string.energy_type_water);

    /**
     * Each apiValue here equals the constant's name, so both checks accept the same strings; null
     * never matches either one.
     */
    companion object {
        /** Resolves a wire [value], by enum name or [apiValue], or null if unrecognized. */
        fun of(value: String?): EnergyType? =
            entries.firstOrNull { it.apiValue == value || it.name == value }
    }
}
