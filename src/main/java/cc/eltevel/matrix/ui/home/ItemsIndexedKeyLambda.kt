/*
 * Turns an index-and-item key callback into a per-index key for a lazy list.
 */
package cc.eltevel.matrix.ui.home

/** Item key for a lazy-list index: applies [key] to the index and the item at that index. */
internal class ItemsIndexedKeyLambda(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws before key is called.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
