/*
 * State of invoking a field device's polls: the index of the poll being called (null while none
 * runs), the error of the last call, and its result. At most one call runs at a time.
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.ui.core.UiText

data class FieldDeviceInvokeUiState(
    val invokingIndex: Int? = null,
    val error: UiText? = null,
    val result: InvokeResult? = null,
)

/**
 * What one call returned: [data] maps each returned field (a registry address as text, e.g.
 * "40001") to its value, and is empty for a write.
 */
data class InvokeResult(
    val functionIndex: Int,
    val functionName: String,
    val data: Map<String, Any>,
)
