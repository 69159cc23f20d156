/*
 * Supplies per-index content types for the alarm list.
 */
package cc.eltevel.matrix.ui.alarm

/** Every alarm item has a null content type; the item is still looked up by index. */
class AlarmItemContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here.
        items[index]
        return null
    }
}
