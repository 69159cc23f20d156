/*
 * Looks up the notice at the given index and returns whatever the key function yields for it.
 */
package cc.eltevel.matrix.ui.history

// Maps a lazy-list index to the key of the notice item at that index.
internal class NoticeItemsKey<T>(private val key: (T) -> Any, private val items: List<T>) : (Int) -> Any {
  override fun invoke(index: Int): Any {
   	return key(items[index])
  }
}
