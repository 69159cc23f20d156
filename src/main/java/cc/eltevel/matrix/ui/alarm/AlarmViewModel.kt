/*
 * Drives the alarm screen of one project. load sets the project, fetches its field devices (for the
 * filter and the names on the cards) and the alarm listing. Every range or filter change writes the
 * new state and calls refresh, which fetches over the current window and filters and applies the
 * result only if no later refresh has begun. handle marks one alarm as handled, one at a time, and
 * refreshes so the list and the counts follow.
 */
package cc.eltevel.matrix.ui.alarm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.ModbusAlarm
import cc.eltevel.matrix.data.api.ModbusAlarmQuery
import cc.eltevel.matrix.data.repository.DeviceRepository
import cc.eltevel.matrix.data.repository.ModbusAlarmRepository
import cc.eltevel.matrix.ui.core.toUiText
import cc.eltevel.matrix.ui.modbus.RangePreset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 告警列表：时间范围 + 现场设备 / 级别 / 状态 / 处理状态筛选，单条告警可标记为已处理。 */
class AlarmViewModel : ViewModel() {

    private val repository = ModbusAlarmRepository()
    private val deviceRepository = DeviceRepository()

    private val _uiState = MutableStateFlow(AlarmScreenState())
    val uiState: StateFlow<AlarmScreenState> = _uiState.asStateFlow()

    /** Null until load runs; refresh does nothing before that. */
    private var spaceId: String? = null
    /** Monotonic guard so a superseded in-flight listing can't overwrite newer state. */
    private var requestSeq = 0

    /** Sets the project, loads its field devices and the alarms. */
    fun load(spaceId: String) {
        this.spaceId = spaceId
        _uiState.value = _uiState.value.copy(list = null, error = null, fds = emptyList())
        viewModelScope.launch {
            // The field devices come with the project's devices; a failure only leaves the filter
            // with "all" and the cards with the raw fdid.
            deviceRepository.getDevices(spaceId).onSuccess { devices ->
                if (this@AlarmViewModel.spaceId != spaceId) return@onSuccess
                val fds = devices.flatMap { it.fieldDevices ?: emptyList() }.distinctBy { it.id }
                _uiState.value = _uiState.value.copy(fds = fds)
            }
        }
        refresh()
    }

    /** Toolbar refresh and retry: refetch with the same range and filters. */
    fun refresh() {
        val id = spaceId ?: return
        val state = _uiState.value
        val window = state.window ?: return
        val token = ++requestSeq
        _uiState.value = state.copy(isLoading = true, error = null)
        val query = ModbusAlarmQuery(
            fdid = state.fd, level = state.level, open = state.open, handled = state.handled,
            limit = ALARM_LIMIT,
        )
        viewModelScope.launch {
            val result = repository.list(id, window.first, window.second, query)
            if (token != requestSeq) return@launch
            // Failure keeps the last listing, so the error shows above data that may be stale.
            result
                .onSuccess { _uiState.value = _uiState.value.copy(isLoading = false, list = it) }
                .onFailure {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = toUiText(it, R.string.err_alarm_list),
                    )
                }
        }
    }

    fun setPreset(preset: RangePreset) {
        if (preset == _uiState.value.preset) return
        changeFilters { it.copy(preset = preset) }
    }

    fun setCustomRange(from: Long, to: Long) =
        changeFilters { it.copy(preset = RangePreset.CUSTOM, customFrom = from, customTo = to) }

    fun setFd(fd: String?) = changeFilters { it.copy(fd = fd) }

    fun setLevel(level: String?) = changeFilters { it.copy(level = level) }

    fun setOpen(open: Boolean?) = changeFilters { it.copy(open = open) }

    fun setHandled(handled: Boolean?) = changeFilters { it.copy(handled = handled) }

    /** Marks [alarm] as handled; ignored while another alarm is being handled. */
    fun handle(alarm: ModbusAlarm) {
        val space = spaceId ?: return
        val id = alarm.id ?: return
        if (_uiState.value.handlingId != null) return
        _uiState.value = _uiState.value.copy(handlingId = id, handleError = null, handledOk = false)
        viewModelScope.launch {
            repository.handle(space, id)
                .onSuccess {
                    _uiState.value = _uiState.value.copy(handlingId = null, handledOk = true)
                    refresh()
                }
                .onFailure {
                    _uiState.value = _uiState.value.copy(
                        handlingId = null,
                        handleError = toUiText(it, R.string.err_alarm_action),
                    )
                }
        }
    }

    /** A new range or filter drops the last handle notice and refetches. */
    private fun changeFilters(change: (AlarmScreenState) -> AlarmScreenState) {
        _uiState.value = change(_uiState.value).copy(handleError = null, handledOk = false)
        refresh()
    }

    private companion object {
        /** Most alarms one listing returns; past it the server marks the listing truncated. */
        const val ALARM_LIMIT = 200
    }
}
