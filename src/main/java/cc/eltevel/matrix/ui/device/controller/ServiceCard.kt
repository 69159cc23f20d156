/*
 * Draws one service of the device controller as a card: its name with the identify and refresh
 * buttons, a row per property with the control its kind calls for (a property the device does not
 * let write shows its value only), and a button per action. Numbers and texts are typed into a
 * small dialog.
 */
package cc.eltevel.matrix.ui.device.controller

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.repository.ControlAction
import cc.eltevel.matrix.data.repository.ControlKind
import cc.eltevel.matrix.data.repository.ControlProp
import cc.eltevel.matrix.data.repository.ControlService
import cc.eltevel.matrix.data.repository.EnumValue

/**
 * 一个服务的卡片。属性值取自 [state]（键为 ControlProp.key）；写入经各 on* 回调交给调用方，
 * 卡片自身不改值。[onEnum] 传取值列表中的下标，[onStep] 传步数（-1 / +1）。
 */
@Composable
fun ServiceCard(
    service: ControlService,
    state: Map<String, Any?>,
    onSwitch: (ControlProp, Boolean) -> Unit,
    onEnum: (ControlProp, Int) -> Unit,
    onStep: (ControlProp, Int) -> Unit,
    onNumber: (ControlProp, Number) -> Unit,
    onText: (ControlProp, String) -> Unit,
    onRead: (ControlService) -> Unit,
    onIdentify: (ControlService) -> Unit,
    onInvoke: (ControlAction) -> Unit,
) {
    // The prop whose value dialog is open, held per card; null means no dialog.
    var editing by remember { mutableStateOf<ControlProp?>(null) }
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = service.name,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f),
                )
                // This is the same test DeviceControllerViewModel.identify uses to pick the prop
                // it writes, so the button always finds one.
                if (service.props.any { it.identify && it.writable }) {
                    TextButton(onClick = { onIdentify(service) }, content = DeviceControllerIdentifyLabel)
                }
                if (service.props.any { it.readable }) {
                    // Shown only when something is readable; the read skips non-readable props.
                    TextButton(onClick = { onRead(service) }, content = DeviceControllerRefreshLabel)
                }
            }
            // identify 由标题行的按钮触发，不单列一行
            service.props.filterNot { it.identify }.forEach { prop ->
                PropRow(prop, state[prop.key], onSwitch, onEnum, onStep, onEdit = { editing = it })
            }
            // Services without actions get no button row.
            if (service.actions.isNotEmpty()) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    service.actions.forEach { action ->
                        OutlinedButton(onClick = { onInvoke(action) }) { Text(action.name) }
                    }
                }
            }
        }
    }
    // The dialog is only composed while editing is set, so each opening starts from the current
    // value. The value is shown without a trailing ".0", or as empty text when there is none. A
    // Number result goes to onNumber, and any other result, such as trimmed hex text, goes to
    // onText.
    editing?.let { prop ->
        ValueDialog(
            title = prop.name,
            format = prop.format,
            initial = state[prop.key]?.let { valueInputText(it) } ?: "",
            onDismiss = { editing = null },
            onConfirm = { value ->
                editing = null
                if (value is Number) onNumber(prop, value) else onText(prop, value.toString())
            },
        )
    }
}

@Composable
private fun PropRow(
    prop: ControlProp,
    value: Any?,
    onSwitch: (ControlProp, Boolean) -> Unit,
    onEnum: (ControlProp, Int) -> Unit,
    onStep: (ControlProp, Int) -> Unit,
    onEdit: (ControlProp) -> Unit,
) {
    // A prop that cannot be written gets a null kind and ends in the read-only else branch below.
    val kind = prop.kind.takeIf { prop.writable }
    // A SEG or SEL prop without a list renders no options.
    val list = prop.list.orEmpty()
    if (kind == ControlKind.SEG) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(prop.name, style = MaterialTheme.typography.bodyMedium)
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                // Selection is plain equality with the stored value. This relies on normalize: 2L
                // matches a list value of 2L, but a Double 2.0 would not.
                list.forEachIndexed { i, v ->
                    SegmentedButton(
                        selected = v.value == value,
                        onClick = { onEnum(prop, i) },
                        shape = SegmentedButtonDefaults.itemShape(i, list.size),
                    ) { Text(v.label) }
                }
            }
        }
        // The segmented layout needs its own column, so the shared row below is skipped.
        return
    }
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(prop.name, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
        when (kind) {
            // A null or non-Boolean value shows as off.
            ControlKind.SWITCH -> Switch(checked = value == true, onCheckedChange = { onSwitch(prop, it) })
            ControlKind.SEL -> EnumMenu(list, value, onSelect = { onEnum(prop, it) })
            ControlKind.STEP -> Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedButton(onClick = { onStep(prop, -1) }, content = DeviceControllerMinusLabel)
                Text(valueText(prop, value), modifier = Modifier.padding(horizontal = 12.dp))
                OutlinedButton(onClick = { onStep(prop, 1) }, content = DeviceControllerPlusLabel)
            }
            // These kinds are edited through ValueDialog, which the card opens via onEdit.
            ControlKind.NUMBER, ControlKind.TEXT, ControlKind.HEX ->
                TextButton(onClick = { onEdit(prop) }) { Text(valueText(prop, value)) }
            else -> Text(
                valueText(prop, value),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** 下拉选择：按钮显示当前项（无则“请选择”），选中后回调其下标。 */
@Composable
internal fun EnumMenu(list: List<EnumValue>, value: Any?, onSelect: (Int) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }) {
            // If the value is null or not in the list, the "please select" text is shown.
            Text(list.firstOrNull { it.value == value }?.label ?: stringResource(R.string.common_please_select))
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            list.forEachIndexed { i, v ->
                DropdownMenuItem(text = { Text(v.label) }, onClick = {
                    expanded = false
                    onSelect(i)
                })
            }
        }
    }
}

/**
 * 输入一个值：[format] 为整数或浮点格式时只接受数字，确认回调 Long / Double，
 * 其余格式回调原文。
 */
@Composable
internal fun ValueDialog(
    title: String,
    format: String,
    initial: String,
    onDismiss: () -> Unit,
    onConfirm: (Any) -> Unit,
) {
    // Remembered without a key, so initial is read only when the dialog first enters composition.
    var text by remember { mutableStateOf(initial) }
    // Parsed again on each keystroke; null both marks the field as an error and disables Confirm.
    val parsed = parseInput(format, text)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                singleLine = true,
                isError = parsed == null,
                keyboardOptions = if (isNumeric(format)) KeyboardOptions(keyboardType = KeyboardType.Decimal)
                else KeyboardOptions.Default,
            )
        },
        confirmButton = {
            TextButton(onClick = { parsed?.let(onConfirm) }, enabled = parsed != null, content = DeviceControllerConfirmLabel)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = DeviceControllerCancelLabel) },
    )
}

/**
 * Any format starting with "int" or "uint" counts as numeric, as does "float". Other formats get
 * the default keyboard and are parsed as text.
 */
private fun isNumeric(format: String) = format.startsWith("int") || format.startsWith("uint") || format == "float"

/** [text] 按 [format] 解析：整数格式为 Long，float 为 Double，其余原文；不合格式时为 null。 */
internal fun parseInput(format: String, text: String): Any? = when {
    // float must be tested first, because isNumeric also accepts it and would demand a whole
    // number.
    format == "float" -> text.trim().toDoubleOrNull()
    // After trimming, " 42 " gives 42L, while "3.0" or an empty string gives null. The format's
    // bit width is not checked.
    isNumeric(format) -> text.trim().toLongOrNull()
    // Digits and a–f in either case are accepted. Empty text or a "0x" prefix gives null.
    format == "hex" -> text.trim().takeIf { it.isNotEmpty() && it.all { c -> c.isDigit() || c.lowercaseChar() in 'a'..'f' } }
    else -> text
}

/** 数值去掉多余的 “.0”。 */
private fun valueInputText(value: Any): String =
    if (value is Double && value % 1.0 == 0.0) value.toLong().toString() else value.toString()

/** 属性值的显示文本：布尔为开/关，枚举为其名称，数值带单位，无值为“暂无数据”。 */
@Composable
private fun valueText(prop: ControlProp, value: Any?): String {
    // Checks run in order: no value, then Boolean, then a list label, then the number or text
    // itself.
    if (value == null) return stringResource(R.string.dc_no_data)
    if (value is Boolean) return stringResource(if (value) R.string.common_switch_on else R.string.common_switch_off)
    prop.list?.firstOrNull { it.value == value }?.let { return it.label }
    val text = valueInputText(value)
    // The unit is appended only to numbers. For example, 21.0 with unit "%" shows "21 %".
    return if (prop.unit != null && value is Number) "$text ${prop.unit}" else text
}
