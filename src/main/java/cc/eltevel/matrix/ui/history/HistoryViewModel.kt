/*
 * Loads the history overview of one project: the device list (and with it the field devices), then
 * the current registers of all field devices and the polling failures of the selected window. The
 * registers and the failures are separate requests; a failure of either keeps its error text in the
 * state and leaves the rest on screen.
 */
package cc.eltevel.matrix.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.repository.DeviceRepository
import cc.eltevel.matrix.data.repository.ModbusHistoryRepository
import cc.eltevel.matrix.ui.core.toUiText
import cc.eltevel.matrix.ui.modbus.RangePreset
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 采集历史总览：项目内全部现场设备的当前采集状态 + 时间窗内的采集异常。 */
class HistoryViewModel : ViewModel() {

    private val deviceRepository = DeviceRepository()
    private val historyRepository = ModbusHistoryRepository()

    private val _uiState = MutableStateFlow(HistoryUiState())
    val uiState: StateFlow<HistoryUiState> = _uiState.asStateFlow()

    /** Set by load; refresh does nothing before that. */
    private var rootId: String? = null

    /** The running refresh; a newer refresh cancels it. */
    private var refreshJob: Job? = null

    fun load(rootId: String) {
        this.rootId = rootId
        refresh()
    }

    /** 重新拉取设备列表、当前值与异常事件。 */
    fun refresh() {
        val id = rootId ?: return
        val window = _uiState.value.window ?: return
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            val devices = deviceRepository.getDevices(id)
                .getOrElse { e ->
                    ensureActive()
                    _uiState.value = _uiState.value.copy(isLoading = false, error = e.toUiText())
                    return@launch
                }
            val fdids = devices.flatMap { it.fieldDevices.orEmpty() }.mapNotNull { it.id }.distinct()
            val current = historyRepository.shadows(id, fdids)
            val failures = historyRepository.failures(id, window.first, window.second, limit = FAILURE_LIMIT)
            ensureActive()
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                devices = devices,
                error = null,
                registers = current.getOrNull().orEmpty(),
                currentError = current.exceptionOrNull()?.toUiText(R.string.err_history_service_status),
                failures = failures.getOrNull(),
                failuresError = failures.exceptionOrNull()?.toUiText(),
            )
        }
    }

    /** 按预设重取；自定义区间由 [setCustomRange] 提交。 */
    fun setPreset(preset: RangePreset) {
        if (preset == _uiState.value.preset) return
        _uiState.value = _uiState.value.copy(preset = preset)
        if (preset.isPreset()) refresh()
    }

    fun setCustomRange(from: Long, to: Long) {
        _uiState.value = _uiState.value.copy(preset = RangePreset.CUSTOM, customFrom = from, customTo = to)
        refresh()
    }
}

private const val FAILURE_LIMIT = 200
