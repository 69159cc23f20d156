/*
 * Loads the home dashboard of a project: its saved layout, or the preset layout when the project
 * has none saved yet (the server answers the layout call with no data), then the data of every
 * card through one render call. A new load cancels the one still running.
 */
package cc.eltevel.matrix.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.AppException
import cc.eltevel.matrix.data.api.MobileDashboardLayout
import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.data.repository.MobileDashboardRepository
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MobileDashboardViewModel(
    private val repository: MobileDashboardRepository = MobileDashboardRepository(),
) : ViewModel() {

    private val _uiState = MutableStateFlow(MobileDashboardUiState())
    val uiState: StateFlow<MobileDashboardUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    /**
     * 加载 [rootId] 的布局与数据。同一项目已有内容时静默重载（不显示转圈）；
     * rootId 为空时清空。
     */
    fun load(rootId: String?) {
        loadJob?.cancel()
        if (rootId.isNullOrEmpty()) {
            _uiState.value = MobileDashboardUiState()
            return
        }
        val current = _uiState.value
        val quiet = current.rootId == rootId && current.widgets.isNotEmpty() && current.error == null
        if (!quiet) _uiState.value = MobileDashboardUiState(isLoading = true, rootId = rootId)
        loadJob = viewModelScope.launch {
            val layout = savedOrPreset(rootId).getOrElse { e ->
                _uiState.value = MobileDashboardUiState(rootId = rootId, error = e.toUiText(R.string.err_dashboard_layout))
                return@launch
            }
            val rendered = render(rootId, layout.widgets)
            _uiState.value = rendered.copy(version = layout.version)
        }
    }

    /** 下拉刷新：重新渲染当前卡片的数据，布局不变。 */
    suspend fun refreshNow(rootId: String?) {
        if (rootId.isNullOrEmpty()) return
        val current = _uiState.value
        if (current.rootId != rootId) {
            load(rootId)
            loadJob?.join()
            return
        }
        _uiState.value = render(rootId, current.widgets).copy(version = current.version)
    }

    private suspend fun savedOrPreset(rootId: String): Result<MobileDashboardLayout> {
        val saved = repository.getLayout(rootId)
        val noneSaved = (saved.exceptionOrNull() as? AppException)?.resId == R.string.err_dashboard_layout_empty
        return if (noneSaved) repository.getPreset(rootId) else saved
    }

    private suspend fun render(rootId: String, widgets: List<MobileDashboardWidget>): MobileDashboardUiState {
        if (widgets.isEmpty()) return MobileDashboardUiState(rootId = rootId)
        return repository.render(rootId, widgets).fold(
            onSuccess = { r ->
                MobileDashboardUiState(
                    rootId = rootId,
                    widgets = widgets,
                    dataById = r.data,
                    messageById = r.messages.mapValues { (_, m) -> UiText.Plain(m) },
                )
            },
            onFailure = { e ->
                MobileDashboardUiState(rootId = rootId, widgets = widgets, error = e.toUiText(R.string.err_dashboard_data))
            },
        )
    }
}
