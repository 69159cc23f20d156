/*
 * Dispatches a control action: one with no arguments goes straight to onInvoke with an empty list,
 * and any other is only stored in pendingAction.
 */
package cc.eltevel.matrix.ui.device.controller

import androidx.compose.runtime.MutableState
import cc.eltevel.matrix.data.repository.ControlAction

/**
 * A [ControlAction] 的调用回调。无参数 Action 直接通过 [onInvoke] 派发；携带参数
 * 的 Action 则挂到 [pendingAction]。
 */
internal class ControlActionInvoker(
    private val onInvoke: (ControlAction, List<Any?>) -> Unit,
    private val pendingAction: MutableState<ControlAction?>,
) : (ControlAction) -> Unit {
    override fun invoke(action: ControlAction) {
        if (action.args.isEmpty()) {
            onInvoke(action, emptyList())
        } else {
            // Overwrites any earlier pending action.
            pendingAction.value = action
        }
    }
}
