/*
 * Maps a list index to the key computed for that item.
 */
package cc.eltevel.matrix.ui.organization

internal class ItemsKeyLookup<T : Any>(
    private val key: (item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
