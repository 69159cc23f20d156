/*
 * Maps a list index to the key function's result for the UiText stored there.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.ui.core.UiText

class HistoryScreenNoticeKey(
    val key: Function1<UiText, Nothing?>,
    val items: List<UiText>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.key(this.items.get(index))
    }
}
