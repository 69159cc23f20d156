/*
 * Energy roles with their API value and title resource. of() matches either the API value or the
 * enum name and returns null when nothing matches.
 */
package cc.eltevel.matrix.ui.energy

import androidx.annotation.StringRes
import cc.eltevel.matrix.R

enum class EnergyRole(val apiValue: String, @StringRes val titleRes: Int) {
    CONSUMPTION("CONSUMPTION", R.string.energy_role_consumption),
    PRODUCTION("PRODUCTION", R.string.energy_role_production),
    STORAGE("STORAGE", R.string.energy_role_storage);

    companion object {
        fun of(value: String?): EnergyRole? = entries.firstOrNull {
            it.apiValue == value || it.name == value
        }
    }
}
