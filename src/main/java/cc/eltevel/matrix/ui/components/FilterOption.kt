package cc.eltevel.matrix.ui.components

/**
 * 筛选项数据结构。
 *
 * @param value 强类型值
 * @param label 显示文案
 */
data class FilterOption<T>(val value: T, val label: String)
