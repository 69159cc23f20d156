/*
 * Holds the field-device screens' state: one device with its polls (`detail`), the one-off call of
 * a poll (`invoke`), and the field devices bound to an IoT device (`deviceFds`). Every request
 * runs in viewModelScope and writes a new copy of its state into the matching StateFlow.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.repository.FieldDeviceRepository
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 现场设备：详情、方法调用、IoT 设备下的现场设备列表。 */
class FieldDeviceViewModel : ViewModel() {

    private val repository = FieldDeviceRepository()

    private val _detail = MutableStateFlow(FieldDeviceDetailUiState())
    internal val detail: StateFlow<FieldDeviceDetailUiState> = _detail.asStateFlow()

    private val _invoke = MutableStateFlow(FieldDeviceInvokeUiState())
    val invoke: StateFlow<FieldDeviceInvokeUiState> = _invoke.asStateFlow()

    private val _deviceFds = MutableStateFlow(DeviceFieldDeviceUiState())
    internal val deviceFds: StateFlow<DeviceFieldDeviceUiState> = _deviceFds.asStateFlow()

    /** 拉取现场设备详情；换了设备时先清掉上一台的内容与调用结果。 */
    fun loadDetail(spaceId: String, fdid: String) {
        val keep = _detail.value.fd?.takeIf { it.id == fdid }
        if (keep == null) _invoke.value = FieldDeviceInvokeUiState()
        _detail.value = FieldDeviceDetailUiState(isLoading = true, fd = keep)
        viewModelScope.launch {
            repository.getFieldDevice(spaceId, fdid)
                .onSuccess { fd -> _detail.value = FieldDeviceDetailUiState(isLoading = false, fd = fd) }
                .onFailure { e ->
                    _detail.value = FieldDeviceDetailUiState(
                        isLoading = false,
                        fd = keep,
                        error = e.toUiText(R.string.err_modbus_service_get),
                    )
                }
        }
    }

    /**
     * 调用一次第 [pollIndex] 号方法。开始时清掉上一次的错误与结果；结果带上方法名（取自已加载的
     * 设备，找不到时为空串）。
     */
    fun invoke(spaceId: String, fdid: String, pollIndex: Int) {
        val name = _detail.value.fd?.polls?.firstOrNull { it.index == pollIndex }?.name ?: ""
        _invoke.value = FieldDeviceInvokeUiState(invokingIndex = pollIndex)
        viewModelScope.launch {
            repository(spaceId, fdid, pollIndex)
                .onSuccess { data ->
                    _invoke.value = FieldDeviceInvokeUiState(result = InvokeResult(pollIndex, name, data))
                }
                .onFailure { e ->
                    _invoke.value = FieldDeviceInvokeUiState(error = e.toUiText(R.string.err_modbus_service_invoke))
                }
        }
    }

    /** 关闭调用结果（连同错误）。 */
    fun clearInvoke() {
        _invoke.value = FieldDeviceInvokeUiState()
    }

    /** 拉取绑定在 IoT 设备 [did] 下的现场设备（从空列表开始，不留上一台设备的）。 */
    fun loadByDevice(spaceId: String, did: String) {
        _deviceFds.value = DeviceFieldDeviceUiState()
        viewModelScope.launch {
            repository.listFieldDevices(spaceId, did)
                .onSuccess { fds -> _deviceFds.value = DeviceFieldDeviceUiState(isLoading = false, fds = fds) }
                .onFailure { e ->
                    _deviceFds.value = _deviceFds.value.copy(
                        isLoading = false,
                        error = e.toUiText(R.string.err_modbus_service_list),
                    )
                }
        }
    }
}
