/*
 * Returns null for every argument and never looks at the picker item.
 */
package cc.eltevel.matrix.ui.history

// Default content type for picker items: none.
internal object PickerItemsDefaultKey : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
