/*
 * Returns null for every argument and never looks at the row item.
 */
package cc.eltevel.matrix.ui.history

// Default content type for row items: none.
internal object RowItemsDefaultKey : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
