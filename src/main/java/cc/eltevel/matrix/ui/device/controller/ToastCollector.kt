/*
 * Shows each collected UiText as a short Toast, resolving it to a string with the held context.
 */
package cc.eltevel.matrix.ui.device.controller

import android.content.Context
import android.widget.Toast
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.asString
import kotlinx.coroutines.flow.FlowCollector

/** [UiText] 事件的收集器：每个 [UiText] 显示一个短 Toast。 */
internal class ToastCollector(private val context: Context) : FlowCollector<UiText> {
    override suspend fun emit(value: UiText) {
        // Nothing is skipped or merged; every emission shows a Toast.
        Toast.makeText(context, value.asString(context), Toast.LENGTH_SHORT).show()
    }
}
