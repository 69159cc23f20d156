/*
 * Renders the command at one list index as a card whose click stores that command in the shared
 * preview state. The click lambda is cached in the composer and rebuilt only when a different
 * command instance appears here.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import cc.eltevel.matrix.data.api.ModbusCommand

/**
 * 列表项内容
 */
class ItemContent(
    private val items: List<ModbusCommand>,
    private val previewCommandState: MutableState<ModbusCommand?>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val command = items[index]

        composer.startReplaceGroup(2053892292)

        // The click handler is remembered per command instance
        val commandChanged = composer.changedInstance(command)
        var onClick = composer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, as on first composition.
        if (commandChanged || onClick === Composer.Empty) {
            onClick = { previewCommandState.value = command }
            composer.updateRememberedValue(onClick)
        }

        // 指令卡片
        @Suppress("UNCHECKED_CAST")
        commandCardContent(command, onClick as () -> Unit, composer, 0)

        // Closes the group opened by startReplaceGroup; both must stay paired.
        composer.endReplaceGroup()
    }
}
