/*
 * Text and small rules for field devices and their polls: which Modbus function a poll runs, how
 * its request, response, polling, alarms and invocation results read on the detail screen. A
 * request's function code `fc` is a hex string such as "03" or "0x10".
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.ModbusPoll

/** The function code of [fc] read as hex; null when missing or not a number. */
internal fun functionCode(fc: String?): Int? =
    fc?.trim()?.removePrefix("0x")?.removePrefix("0X")?.toIntOrNull(16)

/** Reads coils, discrete inputs, holding or input registers (function codes 01 to 04). */
fun ModbusPoll.isReadFunction(): Boolean = functionCode(request?.fc) in 1..4
