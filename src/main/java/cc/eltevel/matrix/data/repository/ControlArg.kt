/*
 * Describes one action argument: piid, name, format and an optional EnumValue list.
 */
package cc.eltevel.matrix.data.repository

data class ControlArg(val piid: Int, val name: String, val format: String, val list: List<EnumValue>?)
