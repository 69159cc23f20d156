/*
 * Turns a per-item key function into a lookup by list index.
 */
package cc.eltevel.matrix.ui.modbus

class FieldDeviceDetailKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
