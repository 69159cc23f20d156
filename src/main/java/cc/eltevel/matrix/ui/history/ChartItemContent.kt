/*
 * Draws the chart at a lazy-list index as a ChartCard, paired with the current UI state.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class ChartItemContent(private val items: List<HistoryChart>,
    private val stateDelegate: State<FieldDeviceHistoryUiState>) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val chart = items[index]
    // Reading stateDelegate.value during composition makes this item recompose whenever that state
    // changes.
    ChartCard(chart, stateDelegate.value)
  }
}
