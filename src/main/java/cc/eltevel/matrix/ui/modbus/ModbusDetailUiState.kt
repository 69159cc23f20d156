/*
 * Detail screen state for one Modbus point table; it starts out loading, with no table and no
 * error.
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.ModbusConfig
import cc.eltevel.matrix.ui.core.UiText

internal data class ModbusDetailUiState(
    val isLoading: Boolean = true,
    val config: ModbusConfig? = null,
    val error: UiText? = null,
)
