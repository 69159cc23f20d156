/*
 * Holds the controller screen's state; the defaults mean loading, with no services, values, error
 * or refresh.
 */
package cc.eltevel.matrix.ui.device.controller

import cc.eltevel.matrix.data.repository.ControlService
import cc.eltevel.matrix.ui.core.UiText

/**
 * 设备控制器界面的 UI 状态。
 */
data class DeviceControllerUiState(
    val isLoading: Boolean = true,
    val loadError: UiText? = null,
    val services: List<ControlService> = emptyList(),
    val state: Map<String, Any?> = emptyMap(),
    val isRefreshing: Boolean = false,
    val isEmpty: Boolean = false,
) {
    /**
     * Derived from services on each read.
     */
    val serviceCount: Int get() = services.size
}
