/*
 * Same index-to-item adapter as the key function, but for content types; a non-Number index throws
 * ClassCastException.
 */
package cc.eltevel.matrix.ui.devices

/** Maps an item index to the content type of that item. */
internal class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any) -> Any? {
    override fun invoke(index: Any): Any? = contentType.invoke(items[(index as Number).toInt()])
}
