/*
 * Returns null for every argument and never looks at the notice item.
 */
package cc.eltevel.matrix.ui.history

// Default content type for notice items: none.
internal object NoticeItemsDefaultKey : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
