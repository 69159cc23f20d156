/*
 * Turns a per-item content-type function into a lookup by index; an index outside items throws.
 */
package cc.eltevel.matrix.ui.project

internal class ItemContentTypeOf(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
