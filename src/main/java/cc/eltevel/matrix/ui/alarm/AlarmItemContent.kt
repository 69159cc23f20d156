/*
 * Renders one alarm row of a lazy list. It picks the alarm at the index, reads the field devices
 * and handling id from the screen state, and passes them with a handle callback to AlarmCard.
 */
package cc.eltevel.matrix.ui.alarm

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cc.eltevel.matrix.data.api.ModbusAlarm

class AlarmItemContent(
    private val items: List<ModbusAlarm>,
    private val viewModel: AlarmViewModel,
    private val onNavigateToFieldDeviceHistory: (String) -> Unit,
    private val state: State<AlarmScreenState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val alarm = items[index]
        val fds = state.value.fds
        // True only for the card whose alarm id equals the state's handlingId.
        val handling = state.value.handlingId == alarm.id
        // The handle callback is recreated only when the view model or the alarm changes.
        val onHandle = remember(viewModel, alarm) { { viewModel.handle(alarm) } }
        AlarmCard(alarm, fds, handling, onHandle, onNavigateToFieldDeviceHistory)
    }
}
