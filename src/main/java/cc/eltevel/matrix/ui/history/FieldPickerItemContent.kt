/*
 * Draws one selectable row of a field picker: a checkbox, the field name with its unit, and a
 * second line naming its function. Selection lives in a shared state holding a set of field keys.
 * Both the row click and the checkbox write a new set to that state, so every composable reading
 * it recomposes.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** One row for a single field in the picker list. */
@Composable
internal fun FieldPickerItemContent(
    items: List<FieldRef>,
    picked: MutableState<Set<String>>,
    idx: Int,
) {
    // idx must be a valid index into items, or this lookup throws.
    val field = items[idx]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Toggle this field's selection when the whole row is tapped
                picked.value = if (field.key in picked.value) {
                    // Set minus and plus build new sets; assigning a new value is what triggers
                    // recomposition, which mutating the set in place would not.
                    picked.value - field.key
                } else {
                    picked.value + field.key
                }
            }
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This callback sets membership from the checked flag rather than toggling, so the key's
        // presence always matches the box.
        Checkbox(
            checked = field.key in picked.value,
            onCheckedChange = { checked ->
                picked.value = if (checked) picked.value + field.key else picked.value - field.key
            },
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Weight 1 gives the text the width left after the checkbox and spacer, so long names are
        // cut off with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            // A field "temp" with unit "°C" shows "temp (°C)"; with an empty unit it shows just
            // "temp".
            val label = if (field.unit.isNotEmpty()) {
                "${field.field} (${field.unit})"
            } else {
                field.field
            }
            Text(
                text = label,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Index 3 and name "read" give "#3 read".
            Text(
                "#${field.functionIndex} ${field.functionName}",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
