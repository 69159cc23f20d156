/*
 * Holds a field reference with an optional history range and optional error text.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.data.api.ModbusRegistryHistoryRange
import cc.eltevel.matrix.ui.core.UiText

/**
 * Range and error both default to null when omitted.
 */
data class FieldData(
    val ref: FieldRef,
    val range: ModbusRegistryHistoryRange? = null,
    val error: UiText? = null,
)
