package cc.eltevel.matrix.ui.home

import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.ui.core.UiText

/**
 * 主页看板状态。
 *
 * - [rootId]：已加载的项目；[version]：其布局版本
 * - [widgets]：布局中的卡片，按显示顺序
 * - [dataById] / [messageById]：按卡片 id 的渲染数据与渲染失败说明
 */
data class MobileDashboardUiState(
    val isLoading: Boolean = false,
    val error: UiText? = null,
    val rootId: String? = null,
    val version: Long = 0L,
    val widgets: List<MobileDashboardWidget> = emptyList(),
    val dataById: Map<String, Any?> = emptyMap(),
    val messageById: Map<String, UiText> = emptyMap(),
)
