/*
 * One total of an energy summary (for example the solar output or the grid usage of the window),
 * which Gson fills by key. The display label and the energy type are derived from the wire values
 * on each read.
 */
package cc.eltevel.matrix.data.api

import cc.eltevel.matrix.ui.energy.EnergyType
import cc.eltevel.matrix.ui.energy.energySummaryTotalLabelRes
import com.google.gson.annotations.SerializedName

/**
 * [key] names the total (SOLAR, GRID, GAS, WATER, BATTERY), [typeValue] is the metered energy
 * kind on the wire; a missing or unknown kind counts as electricity.
 */
data class EnergySummaryTotal(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("type")
    val typeValue: String? = null,
    @SerializedName("value")
    val value: Double? = null
) {
    /** Energy kind of this total, used for its unit and colour. */
    val type: EnergyType get() = EnergyType.of(typeValue) ?: EnergyType.ELECTRICITY

    /** Label of the key, or the kind's own label for a key with none. */
    val labelRes: Int get() = energySummaryTotalLabelRes(key) ?: type.labelRes
}
