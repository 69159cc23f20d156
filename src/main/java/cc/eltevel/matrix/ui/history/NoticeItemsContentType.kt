/*
 * Looks up the notice at the index and returns contentType's result for it, which may be null.
 */
package cc.eltevel.matrix.ui.history

// Maps a lazy-list index to the content type of the notice item at that index.
internal class NoticeItemsContentType<T>(private val contentType: (T) -> Any?, private val items: List<T>) :
  (Int) -> Any? {
  override fun invoke(index: Int): Any? {
   	return contentType(items[index])
  }
}
