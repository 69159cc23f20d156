package cc.eltevel.matrix.ui.project

import cc.eltevel.matrix.data.api.SpaceEntity
import cc.eltevel.matrix.ui.core.UiText

/**
 * 项目模块 UI 状态。
 *
 * - [rootSpaces]:所有顶层 Space
 * - [currentRootId] / [currentRootName]:当前选中的根 Space
 * - [error] / [isLoading]:错误信息与加载状态
 */
data class ProjectUiState(
  val isLoading: Boolean = true,
  val rootSpaces: List<SpaceEntity> = emptyList(),
  val currentRootId: String? = null,
  val currentRootName: String? = null,
  val error: UiText? = null,
)
