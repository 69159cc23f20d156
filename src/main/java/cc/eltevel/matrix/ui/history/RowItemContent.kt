/*
 * Draws the history row at a lazy-list index with HistoryRowCard, reading it straight from items.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class RowItemContent(private val items: List<HistoryRow>) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val row = items[index]
    HistoryRowCard(row)
  }
}
