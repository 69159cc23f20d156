/*
 * Flips whether one field's key is in a shared set of picked keys held in a MutableState.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

private class FieldPickerToggle(private val ref: FieldRef, private val pickedDelegate:
    MutableState<Set<String>>) : () -> Unit {
  override fun invoke() {
   	var picked by pickedDelegate
   	// A new set is built and assigned rather than mutated in place, so the state changes and
   	// readers update; for example, {a, b} toggled on a gives {b}.
   	picked = if (picked.contains(ref.key)) picked - ref.key else picked + ref.key
  }
}
