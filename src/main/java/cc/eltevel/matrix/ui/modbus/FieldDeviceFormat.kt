/*
 * Text and small rules for field devices and their polls: which Modbus function a poll runs, how
 * its request, response, polling, alarms and invocation results read on the detail screen. A
 * request's `fc` names its function (read_coils, read_discrete, read_holding, read_input,
 * write_coil, write_register, write_coils, write_registers). A poll's response fields
 * name registries of the device's point table by registryIndex; invocation results key values by
 * registry address.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.FieldDeviceBinding
import cc.eltevel.matrix.data.api.ModbusPoll
import cc.eltevel.matrix.data.api.ModbusRegistry
import cc.eltevel.matrix.data.api.ModbusRegistryAlarm
import cc.eltevel.matrix.data.api.ModbusRequest
import cc.eltevel.matrix.ui.core.UiText
import com.google.gson.GsonBuilder

/** The Modbus function code [fc] names; null when missing or unknown. */
internal fun functionCode(fc: String?): Int? = when (fc) {
    "read_coils" -> 1
    "read_discrete" -> 2
    "read_holding" -> 3
    "read_input" -> 4
    "write_coil" -> 5
    "write_register" -> 6
    "write_coils" -> 15
    "write_registers" -> 16
    else -> null
}

/** Reads coils, discrete inputs, holding or input registers (function codes 01 to 04). */
fun ModbusPoll.isReadFunction(): Boolean = functionCode(request?.fc) in 1..4

/** Name of a function code with the code itself, e.g. "读保持寄存器（03）"; the raw text otherwise. */
@Composable
internal fun functionName(fc: String?): String = when (functionCode(fc)) {
    1 -> stringResource(R.string.modbus_fc_read_coils)
    2 -> stringResource(R.string.modbus_fc_read_discrete)
    3 -> stringResource(R.string.modbus_fc_read_holding)
    4 -> stringResource(R.string.modbus_fc_read_input)
    5 -> stringResource(R.string.modbus_fc_write_coil)
    6 -> stringResource(R.string.modbus_fc_write_register)
    15 -> stringResource(R.string.modbus_fc_write_coils)
    16 -> stringResource(R.string.modbus_fc_write_registers)
    else -> fc?.ifBlank { null } ?: "-"
}

/** The request of a poll or command in one line: function, start address and quantity. */
@Composable
internal fun describeRequest(request: ModbusRequest?): String {
    if (request == null) return "-"
    val parts = mutableListOf(functionName(request.fc))
    request.start?.let { parts += stringResource(R.string.modbus_field_start_address) + " " + it }
    request.quantity?.let { parts += stringResource(R.string.modbus_field_quantity) + " " + it }
    return parts.joinToString(" · ")
}

@Composable
fun describeFunctionRequest(poll: ModbusPoll): String = describeRequest(poll.request)

/**
 * The registries a poll's response fills, by name with unit, e.g. "温度（℃）、湿度"; a field whose
 * registry is not in [registries] shows as "#index". "-" when the poll returns no fields.
 */
@Composable
fun responseSummary(poll: ModbusPoll, registries: List<ModbusRegistry>): String {
    val fields = poll.response?.fields.orEmpty()
    if (fields.isEmpty()) return "-"
    return fields.joinToString(stringResource(R.string.modbus_service_field_separator)) { f ->
        val reg = registries.firstOrNull { it.index != null && it.index == f.registryIndex }
        val name = reg?.name?.ifBlank { null } ?: "#${f.registryIndex ?: "-"}"
        val unit = reg?.unit?.ifBlank { null }
        if (unit != null) "$name（$unit）" else name
    }
}

/** Polling counts as off unless the flag is true. */
fun isPollingOff(poll: ModbusPoll): Boolean = poll.polling != true

fun pollingLabel(poll: ModbusPoll): UiText = UiText.Res(
    if (isPollingOff(poll)) R.string.modbus_service_polling_disabled
    else R.string.modbus_service_polling_enabled,
)

/** The polling interval in seconds; "-" when it has none. */
@Composable
fun scheduleLabel(poll: ModbusPoll): UiText {
    val seconds = poll.interval?.takeIf { it > 0 } ?: return UiText.Plain("-")
    return UiText.Plain(pluralStringResource(R.plurals.modbus_service_interval_seconds, seconds, seconds))
}

/** The registries this poll's response fills that define alarms, keyed by registry name. */
internal fun alarmedOutputs(poll: ModbusPoll, registries: List<ModbusRegistry>): List<FdOutputAlarms> =
    poll.response?.fields.orEmpty().mapNotNull { f ->
        val reg = registries.firstOrNull { it.index != null && it.index == f.registryIndex }
        if (reg == null || reg.alarms.isEmpty()) null
        else FdOutputAlarms(reg.name?.ifBlank { null } ?: "#${reg.index}", reg.alarms)
    }

/** Every alarm rule defined on the outputs, enabled or not. */
fun definedAlarmCount(poll: ModbusPoll, registries: List<ModbusRegistry>): Int =
    alarmedOutputs(poll, registries).sumOf { it.alarms.size }

/** One alarm rule in brief: condition, level and text, e.g. "值 > 50 · 严重 · 温度过高". */
@Composable
fun alarmRuleBrief(rule: ModbusRegistryAlarm): String {
    val op = when (rule.compare) {
        "gt" -> stringResource(R.string.modbus_alarm_op_gt)
        "gte" -> stringResource(R.string.modbus_alarm_op_gte)
        "lt" -> stringResource(R.string.modbus_alarm_op_lt)
        "lte" -> stringResource(R.string.modbus_alarm_op_lte)
        "eq" -> stringResource(R.string.modbus_alarm_op_eq)
        else -> rule.compare
    }
    // A rule on a switch value has a state to match instead of a threshold.
    val target = rule.threshold?.let(::numberText) ?: rule.state
    val parts = mutableListOf<String>()
    if (op != null && target != null) parts += stringResource(R.string.modbus_alarm_condition, op, target)
    when (rule.level) {
        "info" -> stringResource(R.string.modbus_alarm_level_info)
        "warn" -> stringResource(R.string.modbus_alarm_level_warn)
        "critical" -> stringResource(R.string.modbus_alarm_level_critical)
        else -> rule.level
    }?.let { parts += it }
    rule.text?.ifBlank { null }?.let { parts += it }
    return parts.joinToString(" · ").ifEmpty { "-" }
}

/** Unit of the registry at address [key]; null when none matches or its unit is blank. */
fun unitOf(registries: List<ModbusRegistry>, key: String): String? =
    registries.firstOrNull { it.address?.toString() == key }?.unit?.ifBlank { null }

/** Numbers through [numberText], lists joined with commas, anything else as it is. */
fun formatInvokeValue(value: Any?): String = when (value) {
    is List<*> -> value.joinToString(", ") { formatInvokeValue(it) }
    else -> valueText(value)
}

/** The returned data as indented JSON. */
fun invokeResultJson(data: Map<String, Any>): String =
    GsonBuilder().setPrettyPrinting().create().toJson(data)

/** Where a field device hangs on its gateway: bus port and slave address; "-" when unbound. */
fun coordinateLabel(binding: FieldDeviceBinding?): UiText {
    if (binding == null || (binding.port == null && binding.slaveId == null)) return UiText.Plain("-")
    return UiText.Res(
        R.string.modbus_service_coordinate,
        listOf(binding.port?.toString() ?: "-", binding.slaveId?.toString() ?: "-"),
    )
}
