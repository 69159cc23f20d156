/*
 * Holds the history screen state for one field device. load(rootId, fdid) fetches the device,
 * starts the lookup of its linked IoT device, resets the chart fields and then queries history for
 * the current time window. Every request runs in viewModelScope and writes a new copy of one
 * immutable state into the StateFlow. The preset, range, function, view and chart-field setters
 * change that state and then reload. A reload reads the ids stored by load(rootId, fdid), so
 * before that call it returns without querying.
 *
 * Below the class, fieldRef turns one field of a Modbus poll response into a FieldRef that a chart
 * can use, by looking up its register by index; the file also holds the point limits for history
 * charts and tables.
 */
package cc.eltevel.matrix.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.ModbusPoll
import cc.eltevel.matrix.data.api.ModbusRegistry
import cc.eltevel.matrix.data.api.ModbusResponseField
import cc.eltevel.matrix.data.repository.DeviceRepository
import cc.eltevel.matrix.data.repository.FieldDeviceRepository
import cc.eltevel.matrix.data.repository.ModbusHistoryRepository
import cc.eltevel.matrix.ui.core.toUiText
import cc.eltevel.matrix.ui.modbus.RangePreset
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 域设备的历史数据：功能码/起止时间切换查询整段功能的全部字段，另含异常事件。 */
class FieldDeviceHistoryViewModel : ViewModel() {

    /**
     * Both ids are set only by load(rootId, fdid), and reload returns early while either is null.
     */
    private var fdid: String? = null
    private var rootId: String? = null

    /** The running history request; a newer reload cancels it. */
    private var reloadJob: Job? = null

    private val historyRepository = ModbusHistoryRepository()
    private val fdRepository = FieldDeviceRepository()
    private val deviceRepository = DeviceRepository()

    private val _uiState = MutableStateFlow(FieldDeviceHistoryUiState())
    val uiState: StateFlow<FieldDeviceHistoryUiState> = _uiState.asStateFlow()

    /** 拉取域设备详情，成功后加载关联 IoT 设备与历史数据。 */
    fun load(rootId: String, fdid: String) {
        this.rootId = rootId
        this.fdid = fdid
        viewModelScope.launch {
            // Clears any earlier error before the new fetch starts.
            _uiState.value = _uiState.value.copy(isLoadingFd = true, fdError = null)
            fdRepository.getFieldDevice(rootId, fdid)
                .onSuccess { device ->
                    _uiState.value = _uiState.value.copy(isLoadingFd = false, fd = device)
                    // 联动 IoT 设备
                    val iotDeviceId = device.device?.did
                    // loadDevice starts its own coroutine, so the history load below does not wait
                    // for it.
                    loadDevice(rootId, iotDeviceId)
                    // 换设备：趋势字段随设备重置；必须先重置再 load()（load 读视图/字段）
                    resetChartFields()
                    load()
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoadingFd = false,
                        fdError = e.toUiText(R.string.err_modbus_service_get)
                    )
                }
        }
    }

    /** 拉取关联 IoT 设备。 */
    private fun loadDevice(rootId: String, iotDeviceId: String?) {
        // With no linked id, iotDevice is left as it was.
        if (iotDeviceId.isNullOrEmpty()) return
        viewModelScope.launch {
            val device = deviceRepository.getDevices(rootId)
                .getOrNull()
                ?.firstOrNull { it.did == iotDeviceId }
            // 获取失败时关联设备置空，不影响域设备历史加载
            _uiState.value = _uiState.value.copy(device = device)
        }
    }

    /** 拉取当前窗口的全部字段历史、当前有效值与异常事件。 */
    fun load() {
        // With no window in state, nothing is queried.
        val window = _uiState.value.window ?: return
        reload(window)
    }

    /** 按给定时间窗拉取历史 + 当前值 + 异常事件。 */
    private fun reload(window: Pair<Long, Long>) {
        val id = rootId ?: return
        val fieldDeviceId = fdid ?: return
        val state = _uiState.value
        // refs and limit are read before the coroutine starts, so a state change made afterwards
        // does not alter this request.
        val refs = if (state.view == HistoryView.CHART) state.chartRefs else state.fields
        val limit = if (state.view == HistoryView.CHART) CHART_MAX_POINTS else TABLE_MAX_POINTS
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            // 当前有效值 + 异常事件：独立请求，失败不影响历史数据
            loadCurrent(id, fieldDeviceId)
            loadFailures(id, fieldDeviceId, window)
            // If no fields are selected, for example in chart view with an empty chart selection,
            // fieldData is cleared and no range calls are made.
            if (refs.isEmpty()) {
                _uiState.value = _uiState.value.copy(isLoading = false, data = emptyList())
                return@launch
            }
            // coroutineScope waits for every async child. Each failure is folded into a FieldData
            // with error text, so one failed field does not cancel the others. awaitAll keeps the
            // results in refs order.
            val data = coroutineScope {
                refs.map { ref ->
                    async {
                        historyRepository.range(id, fieldDeviceId, ref.functionIndex, ref.registryIndex, window.first, window.second, limit)
                            .fold(
                                onSuccess = { range -> FieldData(ref, range) },
                                onFailure = { e ->
                                    FieldData(ref, null, e.toUiText(R.string.err_sampling_data))
                                }
                            )
                    }
                }.awaitAll()
            }
            _uiState.value = _uiState.value.copy(isLoading = false, data = data)
        }
    }

    /** 加载当前有效值（失败时置为空列表，不影响历史数据）。 */
    private suspend fun loadCurrent(spaceId: String, fdid: String) {
        // shadows returns values keyed by field device id. A failed call or a missing key both
        // give an empty current list.
        val map = historyRepository.shadows(spaceId, listOf(fdid)).getOrNull()
        currentCoroutineContext().ensureActive()
        _uiState.value = _uiState.value.copy(registers = map?.get(fdid).orEmpty())
    }

    /** 加载异常事件（失败不影响历史数据，另存异常文案供块状态展示）。 */
    private suspend fun loadFailures(spaceId: String, fdid: String, window: Pair<Long, Long>) {
        // Values of 0 or below send no function index: 0 becomes null, while 3 stays 3.
        val fnIndex = _uiState.value.functionIndex.takeIf { it > 0 }
        val result = historyRepository.failures(
            spaceId, window.first, window.second, fdid = fdid, pollIndex = fnIndex, limit = FAILURE_LIMIT
        )
        currentCoroutineContext().ensureActive()
        // On success failuresError becomes null. On failure failures becomes null and the error
        // text is kept.
        _uiState.value = _uiState.value.copy(
            failures = result.getOrNull(),
            failuresError = result.exceptionOrNull()?.toUiText()
        )
    }

    /** 按预设重取窗口。 */
    fun setPreset(preset: RangePreset) {
        // Selecting the same preset again does nothing.
        if (preset == _uiState.value.preset) return
        _uiState.value = _uiState.value.copy(preset = preset)
        // History is reloaded only when isPreset() holds. Otherwise only the selection changes.
        if (preset.isPreset()) load()
    }

    /** 应用自定义时间区间并重取。 */
    fun setCustomRange(from: Long, to: Long) {
        _uiState.value = _uiState.value.copy(
            preset = RangePreset.CUSTOM,
            customFrom = from,
            customTo = to
        )
        // load reads the window from the state that was just updated.
        load()
    }

    /** 切换功能码（顺带重置趋势字段）并重取。 */
    fun setFunction(functionIndex: Int) {
        if (functionIndex == _uiState.value.functionIndex) return
        _uiState.value = _uiState.value.copy(functionIndex = functionIndex)
        resetChartFields() // 换功能码：趋势字段重置为该功能码默认前 12 个，避免带上无数据的旧字段 ref
        afterConditionChange()
    }

    /**
     * 切换视图并重取。
     *
     * - 「趋势曲线」视图：仅按已选趋势字段加载（最多 500 点）。
     * - 其他视图：加载整段功能的全部字段（最多 2000 点）。
     */
    fun setView(view: HistoryView) {
        if (view == _uiState.value.view) return
        _uiState.value = _uiState.value.copy(view = view)
        afterConditionChange()
    }

    /** 选中参与趋势展示的字段（数据点选器多选）。 */
    fun setChartFields(keys: List<String>) {
        // There is no equality check, so every call reloads.
        _uiState.value = _uiState.value.copy(chartFields = keys)
        afterConditionChange()
    }

    /** 功能码 / 视图 / 趋势字段变更后的统一重新加载口径。 */
    private fun afterConditionChange() {
        val window = _uiState.value.window ?: return
        reload(window)
    }

    /** 趋势字段恢复为当前功能码的默认前 12 个（换功能码 / 换设备时调用）。 */
    private fun resetChartFields() {
        val state = _uiState.value
        _uiState.value = state.copy(
            chartFields = state.numericFields.take(DEFAULT_CHART_FIELDS).map { it.key }
        )
    }
}

/**
 * Joins the function index and the register index with '#', so function 3 and register 7 give
 * "3#7".
 */
private fun refKey(functionIndex: Int, registryIndex: Int): String = "$functionIndex#$registryIndex"

/** 由响应字段解析出可引用的字段；无寄存器或名称为空时返回 null。 */
internal fun fieldRef(func: ModbusPoll, field: ModbusResponseField, registries: List<ModbusRegistry>): FieldRef? {
    // Returns null when the field has no register index or the index falls outside the list.
    val ri = field.registryIndex ?: return null
    val reg = registries.getOrNull(ri) ?: return null
    val name = reg.name ?: ""
    if (name.isBlank()) return null
    // Coil and discrete areas hold boolean values, so the line is drawn as steps.
    val step = reg.area == "coil" || reg.area == "discrete"
    // When the poll has no index, both the key and functionIndex use 0.
    return FieldRef(
            key = refKey(func.index ?: 0, ri),
            registryIndex = ri,
            functionIndex = func.index ?: 0,
            functionName = func.name ?: "",
            field = name,
            unit = reg.unit ?: "",
            step = step,
            // 字符串与枚举字段不按数值处理
            numeric = reg.dataType != "string" && reg.enumMap.isEmpty(),
    )
}

private const val DEFAULT_CHART_FIELDS = 12

/** 图表折线的最大点数。 */
private const val CHART_MAX_POINTS = 500

/** 表格最大点数。 */
private const val TABLE_MAX_POINTS = 2000

private const val FAILURE_LIMIT = 200
