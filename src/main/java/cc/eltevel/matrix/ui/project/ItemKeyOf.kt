/*
 * Turns a per-item key function into a key lookup by list index.
 */
package cc.eltevel.matrix.ui.project

internal class ItemKeyOf(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
