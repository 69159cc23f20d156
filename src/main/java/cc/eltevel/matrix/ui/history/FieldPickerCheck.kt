/*
 * Puts one field's key into the shared picked-key set or takes it out, following a checkbox value.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

private class FieldPickerCheck(private val ref: FieldRef, private val pickedDelegate:
    MutableState<Set<String>>) : (Boolean) -> Unit {
  override fun invoke(checked: Boolean) {
    var picked by pickedDelegate
   	// Adding a key already present, or removing one that is absent, leaves the set equal, so
   	// repeated calls with the same value change nothing.
   	picked = if (checked) picked + ref.key else picked - ref.key
  }
}
