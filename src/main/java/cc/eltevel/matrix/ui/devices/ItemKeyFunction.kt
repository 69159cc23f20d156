/*
 * Adapts a per-item key function to an index-based lookup; the index must be a Number in range.
 */
package cc.eltevel.matrix.ui.devices

/** Maps an item index to the key of that item. */
internal class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any) -> Any? {
    override fun invoke(index: Any): Any? = key.invoke(items[(index as Number).toInt()])
}
