/*
 * Maps a list index to its item's content type, which may be null.
 */
package cc.eltevel.matrix.ui.organization

internal class ItemsContentTypeLookup<T : Any>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
