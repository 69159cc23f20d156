/*
 * Ignores its argument and always returns null, whatever chart item it receives.
 */
package cc.eltevel.matrix.ui.history

// Default content type for chart items: none.
internal object ChartItemsDefaultKey : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
