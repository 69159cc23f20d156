/*
 * Screen state for a list of field devices; it starts out loading, with no devices and no error.
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.FieldDevice
import cc.eltevel.matrix.ui.core.UiText

internal data class DeviceFieldDeviceUiState(
    val isLoading: Boolean = true,
    val fds: List<FieldDevice> = emptyList(),
    val error: UiText? = null,
)
