/*
 * Holds one field's history chart: its FieldRef, title, loaded range and an optional error.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.data.api.ModbusRegistryHistoryRange
import cc.eltevel.matrix.ui.core.UiText

data class HistoryChart(
        val ref: FieldRef,
        val error: UiText?,
        val range: ModbusRegistryHistoryRange?,
        val title: String,
)
