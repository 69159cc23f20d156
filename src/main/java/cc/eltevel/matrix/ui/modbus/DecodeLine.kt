/*
 * Holds one decoded entry as three strings, visible only within this file.
 */
package cc.eltevel.matrix.ui.modbus

private data class DecodeLine(val at: String, val kind: String, val value: String)
