/*
 * Adapts a per-item key function into an index lookup over items; the index must be in range.
 */
package cc.eltevel.matrix.ui.project

internal class ItemKeyLookup(
  private val key: Function1<Any?, Any>,
  private val items: List<Any>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
