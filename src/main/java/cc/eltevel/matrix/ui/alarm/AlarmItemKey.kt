/*
 * Wraps a key function of index and item as an index-only lambda.
 */
package cc.eltevel.matrix.ui.alarm

/** Maps a list index to the item key produced by [key] for the item at that index. */
class AlarmItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An out-of-range index throws here.
        return key(index, items[index])
    }
}
