/*
 * Maps a list index to a content type by applying the function to that item; the result may be
 * null.
 */
package cc.eltevel.matrix.ui.energy

class ItemContentType(
    private val contentType: (@JvmSuppressWildcards Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
