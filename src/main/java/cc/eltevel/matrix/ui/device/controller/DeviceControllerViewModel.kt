/*
 * State holder of the device controller: loads the control model of the product, reads the
 * device's property values, and sends the user's writes and action calls. Each outcome is told
 * once through messages, as a short text; a failed write or read leaves the shown value as it was.
 */
package cc.eltevel.matrix.ui.device.controller

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceActionCall
import cc.eltevel.matrix.data.api.DeviceProperty
import cc.eltevel.matrix.data.repository.ControlAction
import cc.eltevel.matrix.data.repository.ControlProp
import cc.eltevel.matrix.data.repository.ControlService
import cc.eltevel.matrix.data.repository.DeviceRepository
import cc.eltevel.matrix.data.repository.ProductSpecRepository
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.toUiText
import cn.zalvetec.xiot.spec.error.IotError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 设备控制器的 ViewModel：[deviceType] 的产品规格决定可控项，[did] / [spaceId] 指明设备。
 */
class DeviceControllerViewModel(
    private val deviceType: String,
    private val did: String,
    private val spaceId: String,
    private val specRepository: ProductSpecRepository = ProductSpecRepository(),
    private val deviceRepository: DeviceRepository = DeviceRepository(),
) : ViewModel() {

    /**
     * Every change goes through update with copy, which retries atomically, so coroutines running
     * at the same time do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(DeviceControllerUiState())
    val uiState: StateFlow<DeviceControllerUiState> = _uiState.asStateFlow()

    /**
     * receiveAsFlow hands each message to one collector only, once. A full buffer makes send
     * suspend rather than drop the message.
     */
    private val _messages = Channel<UiText>(Channel.BUFFERED)

    /** 一次性的操作反馈，每条显示一次。 */
    val messages: Flow<UiText> = _messages.receiveAsFlow()

    init {
        // Loading starts at construction, so the screen never has to call load for the first time.
        load()
    }

    /** 加载产品规格，成功后读取全部可读属性。 */
    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, loadError = null) }
            specRepository.load(deviceType)
                .onSuccess { services ->
                    _uiState.update {
                        // isEmpty looks only at the service list; a spec whose services have no
                        // props is not empty.
                        it.copy(isLoading = false, services = services, isEmpty = services.isEmpty())
                    }
                    // This runs after services are published, so the cards appear first and their
                    // values fill in later. With null feedback a success sends no message, but a
                    // failure of the whole request still does.
                    read(services.flatMap { s -> s.props }, feedback = null)
                }
                .onFailure { e ->
                    _uiState.update { it.copy(isLoading = false, loadError = e.toUiText(R.string.err_product_detail)) }
                }
        }
    }

    /** 下拉刷新：重读全部可读属性。 */
    fun refresh() {
        viewModelScope.launch {
            // isRefreshing stays true until the suspending read returns, which is what keeps the
            // pull indicator up.
            _uiState.update { it.copy(isRefreshing = true) }
            read(_uiState.value.services.flatMap { it.props }, feedback = null)
            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    /** 重读一个服务的属性。 */
    fun read(service: ControlService) {
        viewModelScope.launch { read(service.props, Feedback.READ) }
    }

    fun setSwitch(prop: ControlProp, on: Boolean) = write(prop, on)

    /** 选中 [prop] 取值列表中的第 [index] 项。 */
    fun selectEnum(prop: ControlProp, index: Int) {
        // A missing list or an out-of-range index writes nothing.
        val value = prop.list?.getOrNull(index) ?: return
        write(prop, value.value)
    }

    /** 按取值范围的步长增减 [steps] 步，结果限制在范围内。 */
    fun step(prop: ControlProp, steps: Int) {
        val range = prop.range ?: return
        // Counting starts from the shown value, or from range.min when there is none. For example,
        // a float with min 16, max 30 and step 0.5 at 29.8 plus one step gives 30.3, clamped to
        // 30.0. State changes only after a successful write, so a second tap before the first
        // write returns starts from the same value.
        val current = (_uiState.value.state[prop.key] as? Number)?.toDouble() ?: range.min
        write(prop, numberOf(prop, (current + steps * range.step).coerceIn(range.min, range.max)))
    }

    /**
     * Example: for uint8, 3.6 is sent as 4L.
     */
    fun setNumber(prop: ControlProp, value: Number) = write(prop, numberOf(prop, value.toDouble()))

    fun setText(prop: ControlProp, value: String) = write(prop, value)

    /** 让设备自我标识（闪灯、鸣响等）：写 identify 属性。 */
    fun identify(service: ControlService) {
        // Uses the same test as the card's identify button and writes the first match. If no prop
        // qualifies, nothing is written.
        val prop = service.props.firstOrNull { it.identify && it.writable } ?: return
        write(prop, true)
    }

    /** 调用 [action]，[args] 与其参数一一对应。 */
    fun invoke(action: ControlAction, args: List<Any?>) {
        viewModelScope.launch {
            deviceRepository.invokeAction(spaceId, did, DeviceActionCall(action.siid, action.iid, args))
                .onSuccess { result ->
                    _messages.send(
                        when (result.status) {
                            // Only COMPLETED and TO_BE_EXECUTE have their own texts; any other
                            // status goes through statusText.
                            IotError.COMPLETED.status() -> feedbackText(Feedback.EXECUTED)
                            IotError.TO_BE_EXECUTE.status() -> UiText.Res(R.string.dc_executed_pending)
                            else -> statusText(result.status)
                        }
                    )
                }
                .onFailure { _messages.send(it.toUiText(R.string.device_operation_unavailable)) }
        }
    }

    private fun write(prop: ControlProp, value: Any?) {
        viewModelScope.launch {
            deviceRepository.writeProperties(spaceId, did, listOf(DeviceProperty(prop.siid, prop.iid, value)))
                .onSuccess { results ->
                    val status = results.firstOrNull()?.status ?: IotError.COMPLETED.status()
                    if (status == IotError.COMPLETED.status()) {
                        // The local state takes the written value only after the device confirms
                        // it, so a rejected write leaves the old value on screen.
                        _uiState.update { it.copy(state = it.state + (prop.key to value)) }
                        _messages.send(feedbackText(Feedback.UPDATED))
                    } else {
                        _messages.send(statusText(status))
                    }
                }
                .onFailure { _messages.send(it.toUiText(R.string.device_operation_unavailable)) }
        }
    }

    /**
     * Reads the readable ones of [props] into the state; a property whose read failed keeps its
     * value. With a [feedback], the first failure is told, else the feedback.
     */
    private suspend fun read(props: List<ControlProp>, feedback: Feedback?) {
        // associateBy keeps the last of any props that share a key. Results are matched back by
        // "siid.piid", so a result whose key is not among these props is dropped.
        val readable = props.filter { it.readable }.associateBy { it.key }
        if (readable.isEmpty()) return
        deviceRepository.readProperties(spaceId, did, readable.keys.toList())
            .onSuccess { results ->
                val values = results.filter { it.status == IotError.COMPLETED.status() }.mapNotNull { r ->
                    val prop = readable["${r.siid}.${r.piid}"] ?: return@mapNotNull null
                    // Example: an int32 value read as 3.0 is stored as 3L, so it compares equal to
                    // the Long values in the value lists.
                    prop.key to normalize(prop, r.value)
                }
                // Merging with + keeps the old value of every prop that is missing from the
                // results or that failed.
                _uiState.update { it.copy(state = it.state + values) }
                if (feedback != null) {
                    // Only the first failed status is reported, even when several props failed.
                    val failed = results.firstOrNull { it.status != IotError.COMPLETED.status() }
                    _messages.send(if (failed != null) statusText(failed.status) else feedbackText(feedback))
                }
            }
            .onFailure { _messages.send(it.toUiText(R.string.device_operation_unavailable)) }
    }

    private fun feedbackText(feedback: Feedback): UiText = UiText.Res(
        when (feedback) {
            Feedback.UPDATED -> R.string.dc_updated
            Feedback.READ -> R.string.dc_read
            Feedback.EXECUTED -> R.string.dc_executed
        }
    )

    internal companion object {
        // Formats in this set are stored as Long. ServiceCard's isNumeric instead checks prefixes
        // for input.
        private val INTEGER_FORMATS = setOf("int8", "int16", "int32", "int64", "uint8", "uint16", "uint32")

        /** Integer formats carry whole numbers (Long), the others Double. */
        fun numberOf(prop: ControlProp, value: Double): Number =
            if (prop.format in INTEGER_FORMATS) Math.round(value) else value

        /** Gson reads every JSON number as Double; values of integer formats go back to Long, as in the spec's value lists. */
        fun normalize(prop: ControlProp, value: Any?): Any? =
            if (value is Number && prop.format in INTEGER_FORMATS) value.toLong() else value

        /** The text of a failed XIoT operation status. */
        fun statusText(status: Int): UiText = when (status) {
            // The four not-found statuses share one text. Any unlisted status falls to the last
            // branch, which formats the raw code.
            IotError.DEVICE_ID_NOT_EXIST.status(), IotError.SERVICE_NOT_FOUND.status(),
            IotError.PROPERTY_NOT_FOUND.status(), IotError.ACTION_NOT_FOUND.status() ->
                UiText.Res(R.string.dc_status_not_found)
            IotError.PROPERTY_CANNOT_READ.status() -> UiText.Res(R.string.dc_status_cannot_read)
            IotError.PROPERTY_CANNOT_WRITE.status() -> UiText.Res(R.string.dc_status_cannot_write)
            IotError.PROPERTY_VALUE_INVALID.status(), IotError.PROPERTY_VALUE_ERROR.status() ->
                UiText.Res(R.string.dc_status_value_invalid)
            IotError.ACTION_IN_ERROR.status(), IotError.ACTION_IN_VALUE_INVALID.status() ->
                UiText.Res(R.string.dc_status_arg_invalid)
            IotError.AUTHENTICATION_FAILED.status(), IotError.SIGNATURE_INVALID.status() ->
                UiText.Res(R.string.dc_status_verify_fail)
            IotError.INTERNAL_ERROR.status() -> UiText.Res(R.string.dc_status_internal)
            else -> UiText.Res(R.string.dc_status_fmt, listOf(status))
        }
    }
}
