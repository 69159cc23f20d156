/*
 * Draws the notice message at a lazy-list index as a NoticeCard, after turning its UiText into a
 * string.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.asString

internal class NoticeItemContent(private val items: List<UiText>) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val message = items[index]
    // asString runs during composition, so the text is resolved here; the second argument is
    // always true.
    NoticeCard(message.asString(), true)
  }
}
