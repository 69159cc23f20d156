/*
 * Supplies a null key for any UiText item, whatever its content.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.ui.core.UiText

object HistoryScreenNoticeNullKey: Function1<UiText, Nothing?> {
    override fun invoke(item: UiText): Nothing? {
        return null
    }
}
