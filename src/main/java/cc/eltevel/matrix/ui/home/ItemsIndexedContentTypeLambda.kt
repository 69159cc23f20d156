/*
 * Gives every lazy-list index the same content type, null.
 */
package cc.eltevel.matrix.ui.home

/** Content type for a lazy-list index: reads the item and always answers null. */
internal class ItemsIndexedContentTypeLambda(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * items[p1] is still read, so an out-of-range index throws.
     */
    override fun invoke(p1: Int): Any? = null.also { items[p1] }
}
