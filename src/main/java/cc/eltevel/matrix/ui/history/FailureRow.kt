/*
 * Holds one polling-history failure with its field-device id, an optional device brief and a key.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.data.api.FieldDeviceBrief
import cc.eltevel.matrix.data.api.ModbusPollingHistoryFailure

data class FailureRow(
    val key: String,
    val fdid: String,
    val fd: FieldDeviceBrief?,
    val item: ModbusPollingHistoryFailure,
)
