/*
 * Detail screen state for one field device; it starts out loading, with no device and no error.
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.FieldDevice
import cc.eltevel.matrix.ui.core.UiText

internal data class FieldDeviceDetailUiState(
    val isLoading: Boolean = true,
    val fd: FieldDevice? = null,
    val error: UiText? = null,
)
