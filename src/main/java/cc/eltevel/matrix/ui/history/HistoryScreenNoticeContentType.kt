/*
 * Maps a list index to the content-type function's result for the UiText stored at it.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.ui.core.UiText

class HistoryScreenNoticeContentType(
    val contentType: Function1<UiText, Nothing?>,
    val items: List<UiText>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.contentType(this.items.get(index))
    }
}
