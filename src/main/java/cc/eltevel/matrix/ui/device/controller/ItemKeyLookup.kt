/*
 * Adapts a per-item key function into an index-based lookup over items.
 */
package cc.eltevel.matrix.ui.device.controller

/** 把按项的 [key] 转成按索引的键查找。 */
internal class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
