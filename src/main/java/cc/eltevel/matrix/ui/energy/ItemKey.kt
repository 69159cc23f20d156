/*
 * Maps a list index to a key by applying the key function to that item.
 */
package cc.eltevel.matrix.ui.energy

class ItemKey(
    private val key: (@JvmSuppressWildcards Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    /**
     * Throws when index is outside the items list.
     */
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
