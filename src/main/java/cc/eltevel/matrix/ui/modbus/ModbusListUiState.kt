/*
 * Screen state for the list of Modbus point tables the user can see; it starts out loading, with
 * no tables and no error.
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.ModbusConfig
import cc.eltevel.matrix.ui.core.UiText

internal data class ModbusListUiState(
    val isLoading: Boolean = true,
    val configs: List<ModbusConfig> = emptyList(),
    val error: UiText? = null,
)
