/*
 * Draws one lazy-list entry, a row of dashboard widgets, in a Box that animates placement, and
 * collects card sizes into cardSizes keyed by widget id. dragId names the card being dragged, and
 * its size is not updated while dragged.
 */
package cc.eltevel.matrix.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import cc.eltevel.matrix.data.api.MobileDashboardWidget

/**
 * Lazy-list item content: draws one dashboard row inside an animated box and records
 * card sizes, except for the card that is being dragged.
 */
internal class ItemsIndexedContent(
    private val items: List<Any>,
    private val state: MobileDashboardUiState,
    private val onOpen: (String) -> Unit,
    private val dragMarkerH: Dp,
    private val dragId: MutableState<String?>,
    private val cardSizes: MutableState<Map<String, IntSize>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry of items must be a List<MobileDashboardWidget>, or this cast throws.
        @Suppress("UNCHECKED_CAST")
        val row = items[index] as List<MobileDashboardWidget>
        Box(modifier = with(scope) { Modifier.animateItem() }) {
            val draggingId = dragId.value
            // Remembered per item; it checks dragId.value when called rather than the draggingId
            // read at composition.
            val reportCardSize = remember {
                { id: String, size: IntSize ->
                    if (dragId.value != id) {
                        cardSizes.value = cardSizes.value + (id to size)
                    }
                }
            }
            RowContent(row, state, draggingId, onOpen, dragMarkerH, reportCardSize)
        }
    }
}
