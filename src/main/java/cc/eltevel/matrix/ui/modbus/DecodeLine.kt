/*
 * Holds one decoded entry as three strings: where it sits in a frame, what it is, and its value.
 */
package cc.eltevel.matrix.ui.modbus

internal data class DecodeLine(val at: String, val kind: String, val value: String)
