/*
 * Draws one row of summary total cards for a lazy list item, picking the row by index from a
 * prebuilt list of rows. Each card gets equal weight, so the cards in a row share its width
 * evenly. Because invoke is an extension on LazyItemScope, it can only be called inside a lazy
 * list item's content.
 */
package cc.eltevel.matrix.ui.energy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.data.api.EnergySummaryTotal

class ItemContent(
    private val items: List<List<EnergySummaryTotal>>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val rowTotals = items[index]
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // With n cards, each card takes 1/n of the row's width; an empty row draws nothing.
            for (total in rowTotals) {
                EnergyTotalCard(
                    total = total,
                    modifier = Modifier.weight(1f)
                )
            }
            // keep a lone card at half width
            if (rowTotals.size == 1) {
                // A spacer with the same weight as the single card leaves that card exactly half
                // of the row.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
