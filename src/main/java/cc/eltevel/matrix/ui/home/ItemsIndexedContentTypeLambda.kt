/*
 * Gives every lazy-list index the same content type, null.
 */
package cc.eltevel.matrix.ui.home

/** Content type for a lazy-list index: reads the item and always answers null. */
internal class ItemsIndexedContentTypeLambda(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * items[index] is still read, so an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = null.also { items[index] }
}
