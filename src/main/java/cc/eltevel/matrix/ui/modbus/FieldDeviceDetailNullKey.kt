/*
 * Item-to-key function that gives null for every item.
 */
package cc.eltevel.matrix.ui.modbus

object FieldDeviceDetailNullKey : (Any?) -> Any? {
    override fun invoke(it: Any?) = null
}
