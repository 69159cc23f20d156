/*
 * Renders one lazy-grid cell: the item at the index is cast to ControlService and drawn as a
 * ServiceCard with the shared state and all per-kind callbacks. Action taps go through a
 * ControlActionInvoker that shares pendingAction, so argument-free actions run at once and the
 * others wait in that state.
 */
package cc.eltevel.matrix.ui.device.controller

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cc.eltevel.matrix.data.repository.ControlAction
import cc.eltevel.matrix.data.repository.ControlProp
import cc.eltevel.matrix.data.repository.ControlService

/**
 * 网格项内容：每个槽位渲染一个 [ServiceCard]。
 */
internal class ServiceGridItem(
    private val items: List<Any?>,
    private val state: Map<String, Any?>,
    private val onSwitch: (ControlProp, Boolean) -> Unit,
    private val onEnum: (ControlProp, Int) -> Unit,
    private val onStep: (ControlProp, Int) -> Unit,
    private val onNumber: (ControlProp, Number) -> Unit,
    private val onText: (ControlProp, String) -> Unit,
    private val onRead: (ControlService) -> Unit,
    private val onIdentify: (ControlService) -> Unit,
    private val onInvoke: (ControlAction, List<Any?>) -> Unit,
    private val pendingAction: MutableState<ControlAction?>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Every entry in items must be a ControlService; any other type throws ClassCastException.
        val service = items[index] as ControlService
        // 按 onInvoke 身份记住调用回调
        val invoker = remember(onInvoke) { ControlActionInvoker(onInvoke, pendingAction) }
        // Arguments are positional here, so their order must match ServiceCard's parameters.
        ServiceCard(
            service,
            state,
            onSwitch,
            onEnum,
            onStep,
            onNumber,
            onText,
            onRead,
            onIdentify,
            invoker,
        )
    }
}
