package cc.eltevel.matrix.ui.home

import cc.eltevel.matrix.data.api.MobileCatalogWidget
import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.ui.core.UiText

/**
 * 主页看板状态。
 *
 * - [rootId]：已加载的项目；[version]：其布局版本
 * - [widgets]：布局中的卡片，按显示顺序
 * - [dataById] / [messageById]：按卡片 id 的渲染数据与渲染失败说明
 * - 编辑器：[draft] 未保存的卡片列表（没有改动时为 null）；[catalog] 可添加的卡片类型，
 *   [pickerVisible] 目录是否打开；[editingCard] 卡片编辑器里的卡片（新卡片确认前不在列表中）；
 *   [saving] 保存中；[editMessage] 编辑器的提示或错误
 */
data class MobileDashboardUiState(
    val isLoading: Boolean = false,
    val error: UiText? = null,
    val rootId: String? = null,
    val version: Long = 0L,
    val widgets: List<MobileDashboardWidget> = emptyList(),
    val dataById: Map<String, Any?> = emptyMap(),
    val messageById: Map<String, UiText> = emptyMap(),
    val draft: List<MobileDashboardWidget>? = null,
    val catalog: List<MobileCatalogWidget> = emptyList(),
    val pickerVisible: Boolean = false,
    val editingCard: MobileDashboardWidget? = null,
    val saving: Boolean = false,
    val editMessage: UiText? = null,
)
