/*
 * Maps a list index to the key of the item stored there.
 */
package cc.eltevel.matrix.ui.modbus

/**
 * 列表项键提供者
 */
class ItemKeyProvider(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
