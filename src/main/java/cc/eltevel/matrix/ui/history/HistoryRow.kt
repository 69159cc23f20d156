package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.ui.core.UiText

/** 历史表格一行：一个字段一条。 */
data class HistoryRow(
        val key: String,
        val at: Long,
        val time: String,
        val functionIndex: Int,
        val functionName: String,
        val field: String,
        val value: String,
        val unit: String,
        val note: UiText?,
)
