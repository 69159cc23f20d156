/*
 * Adapts a per-item content-type function into an index lookup over items; the index must be in
 * range.
 */
package cc.eltevel.matrix.ui.project

internal class ItemContentTypeLookup(
  private val contentType: Function1<Any?, Any>,
  private val items: List<Any>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = contentType(items[index])
}
