package cc.eltevel.matrix.ui.history

/** 域设备历史的展示方式：表格（全部字段）或趋势曲线（已选数值字段）。 */
enum class HistoryView { TABLE, CHART }
