/*
 * Builds the lazy-list item lambda for a field device's methods. Each index is cast to a
 * ModbusPoll, paired with the registries from the device's config snapshot and the current invoke
 * state, and drawn as a MethodCard. Tapping the card starts an invocation through the view model.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cc.eltevel.matrix.data.api.FieldDevice
import cc.eltevel.matrix.data.api.ModbusPoll
import cc.eltevel.matrix.data.api.ModbusRegistry

fun fieldDeviceDetailItemContent(
    items: List<Any?>,
    fd: FieldDevice,
    viewModel: FieldDeviceViewModel,
    spaceId: String,
    fdid: String,
    invokeState: State<FieldDeviceInvokeUiState>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val p = items[index] as ModbusPoll
    val registries: List<ModbusRegistry> = fd.configSnapshot?.registries ?: emptyList()
    val invoking: Boolean = p.index != null && invokeState.value.invokingIndex == p.index
    // Methods can only be started while no other invocation is running, and only on a bound device
    val enabled: Boolean = invokeState.value.invokingIndex == null && !fd.boundId.isNullOrBlank()
    val onInvoke = remember(p, viewModel, spaceId, fdid) {
        {
            val pollIndex = p.index
            // A poll with no index has nothing to invoke, so the tap is ignored.
            if (pollIndex != null) {
                viewModel.invoke(spaceId, fdid, pollIndex)
            }
        }
    }
    MethodCard(p, registries, invoking, enabled, onInvoke)
}
