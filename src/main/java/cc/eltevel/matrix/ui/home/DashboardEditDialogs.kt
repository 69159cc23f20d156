/*
 * The dialogs of the dashboard editor: the catalog of card types, the card editor, and the
 * question before unsaved changes are dropped. The card editor edits a card's title, size and the
 * config its type renders from (see MobileRenderFormat for what each type draws):
 *   STAT          {"metric", "hours" for alarms_window}
 *   LINE          {"source": "alarm_curve" | "service_field", "fdid", "pollIndex", "registryIndex",
 *                  "showFailures", "hours", "maxPoints"}
 *   DEVICE        {"did", "prop": "siid.piid"}
 *   SERVICE       {"fdid", "pollIndex"}
 *   DISTRIBUTION  {"dimension", "hours", "sliceLimit"}
 * Numbers read back from the server are doubles (Gson); the editor writes ints.
 */
package cc.eltevel.matrix.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.FieldDevice
import cc.eltevel.matrix.data.api.MobileCatalogWidget
import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.data.repository.DeviceRepository
import cc.eltevel.matrix.data.repository.FieldDeviceRepository
import cc.eltevel.matrix.data.repository.ProductSpecRepository

/**
 * Each pair is the value written to the card's "metric" config and the string resource shown on
 * its chip; chips appear in this order. Only "alarms_window" also shows the window chips.
 */
private val METRICS = listOf(
    "devices_online" to R.string.home_metric_devices_online,
    "devices_total" to R.string.home_metric_devices_total,
    "services_total" to R.string.home_metric_services_total,
    "alarms_today" to R.string.home_metric_alarms_today,
    "alarms_window" to R.string.home_metric_alarms_window,
    "failures_total" to R.string.home_metric_failures_total,
)
/**
 * Pairs for the LINE card's "source" config. Only "service_field" adds the field-device, function
 * and field pickers and the failure switch.
 */
private val SOURCES = listOf(
    "service_field" to R.string.home_source_service_field,
    "alarm_curve" to R.string.home_source_alarm_curve,
)
/**
 * Pairs for the DISTRIBUTION card's "dimension" config, in chip order.
 */
private val DIMENSIONS = listOf(
    "device_type" to R.string.home_dimension_device_type,
    "service_type" to R.string.home_dimension_service_type,
    "alarm_type" to R.string.home_dimension_alarm_type,
    "failure_type" to R.string.home_dimension_failure_type,
)
/**
 * Offered values for "hours". Through windowText, 24 reads as 24 hours, while 72, 168 and 720 read
 * as 3, 7 and 30 days.
 */
private val WINDOW_HOURS = listOf(24, 72, 168, 720)
/**
 * Clamp range for LINE's "maxPoints". NumberField also prints the first and last values as the
 * hint, here 2 and 500.
 */
private val MAX_POINTS = 2..500
/**
 * Clamp range for DISTRIBUTION's "sliceLimit", shown as the hint 1 to 20.
 */
private val SLICE_LIMIT = 1..20

/**
 * Maps a card type to its label. Any type not listed gets a generic label, so a catalog entry or
 * card of a new type still renders.
 */
private fun kindRes(type: String): Int = when (type) {
    "STAT" -> R.string.home_card_kind_stat
    "LINE" -> R.string.home_card_kind_line
    "DEVICE" -> R.string.home_card_kind_device
    "SERVICE" -> R.string.home_card_kind_service
    "DISTRIBUTION" -> R.string.home_card_kind_distribution
    else -> R.string.home_card_unknown_type
}

/**
 * Maps a card type to the title prefilled when a card is created. Existing cards never use it.
 */
private fun defaultTitleRes(type: String): Int = when (type) {
    "STAT" -> R.string.home_card_default_stat
    "LINE" -> R.string.home_card_default_line
    "DEVICE" -> R.string.home_card_default_device
    "SERVICE" -> R.string.home_card_default_service
    "DISTRIBUTION" -> R.string.home_card_default_distribution
    else -> R.string.home_card_default_unknown
}

/** 卡片目录：列出可添加的卡片类型；目录未到时转圈。 */
@Composable
internal fun CatalogPicker(
    catalog: List<MobileCatalogWidget>,
    onPick: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // There is no confirm button. Tapping a row only calls onPick with that entry's type, so the
    // caller must hide the dialog itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.home_add_card)) },
        text = {
            if (catalog.isEmpty()) {
                // An empty catalog is taken to mean it has not arrived yet, so a spinner shows
                // instead of rows.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            } else {
                Column {
                    // Each row shows the server's name for the entry when it has one, otherwise
                    // the label of its type.
                    for (c in catalog) {
                        Text(
                            text = c.name ?: stringResource(kindRes(c.type)),
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier.fillMaxWidth().clickable { onPick(c.type) }.padding(vertical = 12.dp),
                        )
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
    )
}

/**
 * 卡片编辑器：标题、尺寸，以及按卡片类型的配置。[isNew] 时标题预填默认名、没有删除按钮。
 * 确认时交给 [onCommit]（id、标题、尺寸、配置）。
 */
@Composable
internal fun CardEditor(
    card: MobileDashboardWidget,
    isNew: Boolean,
    rootId: String,
    onCommit: (String, String?, String, Map<String, Any?>) -> Unit,
    onRemove: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The default title is looked up only for a new card. An existing card whose title is null
    // starts with an empty field.
    val defaultTitle = if (isNew) stringResource(defaultTitleRes(card.type)) else ""
    // Keyed on card.id, so opening a different card starts from that card's values. The value also
    // survives recreation of the saved state.
    var title by rememberSaveable(card.id) { mutableStateOf(card.title ?: defaultTitle) }
    var size by rememberSaveable(card.id) { mutableStateOf(card.size) }
    // Plain remember, unlike title and size, so the config edits are kept only while the
    // composition lives. They also reset when card.id changes.
    var config by remember(card.id) { mutableStateOf(card.config) }
    // A null value removes the key and any other value adds or replaces it, building a new map
    // each time so the state changes. For example, set("prop", null) leaves no "prop" key at all
    // rather than a null entry.
    val set = { k: String, v: Any? -> config = if (v == null) config - k else config + (k to v) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(if (isNew) R.string.home_add_card_title else R.string.home_edit_card_title)) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The card's type is shown as a fixed heading; the editor cannot change it.
                Text(stringResource(kindRes(card.type)), style = MaterialTheme.typography.labelLarge)
                // The title is passed to onCommit exactly as typed, including when it is blank.
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    label = { Text(stringResource(R.string.home_card_title_label)) },
                    placeholder = { Text(stringResource(R.string.home_card_title_placeholder)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Writes "FULL" or "HALF". The chip is selected when its value equals the card's
                // current size string.
                Choices(
                    stringResource(R.string.home_size_label),
                    listOf("FULL" to stringResource(R.string.home_size_full), "HALF" to stringResource(R.string.home_size_half)),
                    size,
                ) { size = it }
                // Type-specific fields read the working config and write back only through set.
                // All of it is committed together on confirm.
                CardConfig(card.type, config, set, rootId)
            }
        },
        confirmButton = {
            TextButton(onClick = { onCommit(card.id, title, size, config) }) { Text(stringResource(R.string.common_confirm)) }
        },
        dismissButton = {
            Row {
                // A new card has nothing to delete yet, so the delete button is shown only when
                // editing an existing card.
                if (!isNew) {
                    // Only reports the card id. Closing the editor is left to the caller.
                    TextButton(onClick = { onRemove(card.id) }) {
                        Text(stringResource(R.string.common_delete), color = MaterialTheme.colorScheme.error)
                    }
                }
                // Cancel discards title, size and config edits, because nothing is passed back.
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) }
            }
        },
    )
}

/** 按卡片类型的配置项。 */
@Composable
private fun CardConfig(type: String, config: Map<String, Any?>, set: (String, Any?) -> Unit, rootId: String) {
    // Numbers read back from the server are doubles. Converting to Int lets a stored 24.0 match
    // the chip value 24; without it, Double 24.0 never equals Int 24, so no chip would show as
    // selected.
    val hours = (config["hours"] as? Number)?.toInt()
    // A single window-chip block is shared by STAT, LINE and DISTRIBUTION. It writes the chosen
    // hour count as an Int.
    val windowChoices = @Composable {
        Choices(stringResource(R.string.home_section_window), WINDOW_HOURS.map { it to windowText(it) }, hours) { set("hours", it) }
    }
    when (type) {
        "STAT" -> {
            // The raw config value is the selection, which works because metric values are
            // strings.
            Choices(stringResource(R.string.home_section_metric), METRICS.map { (k, r) -> k to stringResource(r) }, config["metric"]) {
                set("metric", it)
            }
            // Picking another metric hides these chips but leaves any "hours" already set in the
            // config.
            if (config["metric"] == "alarms_window") windowChoices()
        }
        "LINE" -> {
            // Until a source is chosen, this is null and only the window and max-points fields
            // show below.
            val source = config["source"] as? String
            Choices(stringResource(R.string.home_section_source), SOURCES.map { (k, r) -> k to stringResource(r) }, source) {
                set("source", it)
            }
            if (source == "service_field") {
                // The LINE card also needs a field (registry index), so the field picker is
                // included.
                ServiceFieldPicker(config, set, rootId, withField = true)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.home_show_failure_shadow), modifier = Modifier.weight(1f))
                    // The switch is on only when the stored value is exactly true; a missing key
                    // or any other value reads as off.
                    Switch(checked = config["showFailures"] == true, onCheckedChange = { set("showFailures", it) })
                }
            }
            // Shown for both sources, and also before a source is picked.
            windowChoices()
            // The stored value may be a double or missing. NumberField converts it and writes back
            // a clamped Int, or null to drop the key.
            NumberField(stringResource(R.string.home_max_points_label), config["maxPoints"], MAX_POINTS) { set("maxPoints", it) }
        }
        "DEVICE" -> DevicePropPicker(config, set, rootId)
        "SERVICE" -> ServiceFieldPicker(config, set, rootId, withField = false)
        "DISTRIBUTION" -> {
            // Selection again uses the raw string from the config.
            Choices(stringResource(R.string.home_section_dimension), DIMENSIONS.map { (k, r) -> k to stringResource(r) }, config["dimension"]) {
                set("dimension", it)
            }
            // The DISTRIBUTION window uses the same "hours" key and choices as the other types.
            windowChoices()
            // An empty field removes "sliceLimit"; any entered number is clamped to 1..20.
            NumberField(stringResource(R.string.home_slice_limit_label), config["sliceLimit"], SLICE_LIMIT) { set("sliceLimit", it) }
        }
    }
}

/**
 * Hours become days only from 48 up and when divisible by 24. So 72 reads "3 days", 24 stays "24
 * hours", and 36 would stay "36 hours".
 */
@Composable
private fun windowText(hours: Int): String =
    if (hours >= 48 && hours % 24 == 0) pluralStringResource(R.plurals.home_window_days, hours / 24, hours / 24)
    else pluralStringResource(R.plurals.home_window_hours, hours, hours)

/** 项目内的设备。 */
@Composable
private fun projectDevices(rootId: String): List<DeviceEntity> {
    // Starts as an empty list and is filled when the request completes. The load reruns when
    // rootId changes, and a failed request also yields an empty list. Each picker that calls this
    // makes its own request.
    val devices by produceState(emptyList<DeviceEntity>(), rootId) {
        // A new repository is created for each load.
        value = DeviceRepository().getDevices(rootId).getOrDefault(emptyList())
    }
    return devices
}

/** 设备卡片：先选设备，再选其产品规格中的可读属性（各设备类型的规格提前加载）。 */
@Composable
private fun DevicePropPicker(config: Map<String, Any?>, set: (String, Any?) -> Unit, rootId: String) {
    // While the list is empty (loading or failed), the device picker has no options and cannot
    // open.
    val devices = projectDevices(rootId)
    // Kept in remember, so the spec preloads and the props load below all use the same repository
    // instance.
    val productSpec = remember { ProductSpecRepository() }
    // key(deviceType) gives each type's effect its own identity in the loop. Types appearing or
    // disappearing then do not restart the effects of the other types.
    for (deviceType in devices.mapNotNull { it.type }.distinct()) {
        key(deviceType) { LaunchedEffect(deviceType, block = DeviceConfigLoad(productSpec, deviceType)) }
    }
    // A selected did that is not in the current list (for example, before it loads) gives a null
    // type and therefore an empty props list.
    val did = config["did"] as? String
    val type = devices.firstOrNull { it.did == did }?.type
    // Reloads whenever the selected device's type changes. Services marked isInfo and unreadable
    // props are dropped, and each option is labelled "service · prop" with the prop's key as its
    // value.
    val props by produceState(emptyList<Pair<String, String>>(), type) {
        value = type?.let { productSpec.load(it).getOrNull() }.orEmpty()
            .filter { !it.isInfo }
            .flatMap { s -> s.props.filter { it.readable }.map { p -> p.key to "${s.name} · ${p.name}" } }
    }
    Text(stringResource(R.string.home_section_device_prop), style = MaterialTheme.typography.labelLarge)
    // Devices without a did are left out, and a device's name falls back to its did. Picking a
    // device also clears "prop", since the old prop belongs to another device's spec.
    Picker(
        stringResource(R.string.home_device_placeholder),
        devices.mapNotNull { d -> d.did?.let { it to (d.name ?: it) } },
        did,
    ) { set("did", it); set("prop", null) }
    // The label doubles as the state hint: pick a device first, no readable props, or the normal
    // label.
    Picker(
        stringResource(
            when {
                did == null -> R.string.home_pick_device_first
                props.isEmpty() -> R.string.home_prop_none
                else -> R.string.home_prop_label
            },
        ),
        props,
        config["prop"],
    ) { set("prop", it) }
}

/**
 * 现场设备：先选现场设备，再选其功能（轮询）；[withField] 时再选该功能读出的字段。
 */
@Composable
private fun ServiceFieldPicker(config: Map<String, Any?>, set: (String, Any?) -> Unit, rootId: String, withField: Boolean) {
    // A separate request from DevicePropPicker, made even when both pickers are on screen.
    val devices = projectDevices(rootId)
    val fdid = config["fdid"] as? String
    // Converted from a possible double, for the same matching reason as "hours".
    val pollIndex = (config["pollIndex"] as? Number)?.toInt()
    // Stays null until the field device loads, and also when fdid is unset or the request fails.
    // The polls and fields below are then empty.
    val fd by produceState<FieldDevice?>(null, rootId, fdid) {
        value = fdid?.let { FieldDeviceRepository().getFieldDevice(rootId, it).getOrNull() }
    }
    val unnamed = stringResource(R.string.home_service_unnamed)
    Text(stringResource(R.string.home_section_service_field), style = MaterialTheme.typography.labelLarge)
    // Options are every field device with an id across all devices; a missing name shows a shared
    // "unnamed" text.
    Picker(
        stringResource(R.string.home_service_placeholder),
        devices.flatMap { it.fieldDevices.orEmpty() }.mapNotNull { b -> b.id?.let { it to (b.name ?: unnamed) } },
        fdid,
    ) { set("fdid", it); set("pollIndex", null); set("registryIndex", null) }
    // Polls without an index are dropped here, which is what makes the index!! below hold.
    val polls = fd?.polls.orEmpty().filter { it.index != null }
    // An unnamed poll is labelled with a fallback text that includes its index.
    Picker(
        stringResource(if (fdid == null) R.string.home_pick_service_first else R.string.home_function_placeholder),
        polls.map { p -> p.index!! to (p.name ?: stringResource(R.string.home_function_fallback, p.index)) },
        pollIndex,
    ) { set("pollIndex", it); set("registryIndex", null) }
    if (withField) {
        val registries = fd?.configSnapshot?.registries.orEmpty()
        // These are the registry indexes read by the selected poll's response. No poll selected
        // means no fields.
        val fields = polls.firstOrNull { it.index == pollIndex }?.response?.fields.orEmpty().mapNotNull { it.registryIndex }
        // Each field is named from the registry with the same index in the config snapshot;
        // otherwise it shows as "#i", so registry 7 with no name reads "#7".
        Picker(
            stringResource(if (fields.isEmpty()) R.string.home_prop_none else R.string.home_prop_label),
            fields.map { i -> i to (registries.firstOrNull { it.index == i }?.name ?: "#$i") },
            (config["registryIndex"] as? Number)?.toInt(),
        ) { set("registryIndex", it) }
    }
}

/** 一组单选小片。 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun <T> Choices(label: String, options: List<Pair<T, String>>, selected: Any?, onSelect: (T) -> Unit) {
    // selected is Any? so callers can pass raw config values. A chip is selected only when its
    // value equals the selection, with no conversion between numeric types.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(label, style = MaterialTheme.typography.labelLarge)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for ((v, text) in options) FilterChip(selected = v == selected, onClick = { onSelect(v) }, label = { Text(text) })
        }
    }
}

/** 下拉单选；[label] 兼作提示（如“请先选择设备”）。 */
@Composable
private fun <T> Picker(label: String, options: List<Pair<T, String>>, selected: Any?, onSelect: (T) -> Unit) {
    // Each picker keeps its own open flag.
    var open by remember { mutableStateOf(false) }
    // The menu opens only when there are options, so an empty picker just shows its label as a
    // hint.
    ExposedDropdownMenuBox(expanded = open, onExpandedChange = { open = it && options.isNotEmpty() }) {
        // Shows the selected option's text, or blank when the selection is not among the current
        // options, for example before they load. The config keeps the value meanwhile.
        OutlinedTextField(
            value = options.firstOrNull { it.first == selected }?.second ?: "",
            onValueChange = {},
            readOnly = true,
            singleLine = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = open) },
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
        )
        ExposedDropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            for ((v, text) in options) {
                // Closes the menu before reporting the pick.
                DropdownMenuItem(text = { Text(text) }, onClick = { open = false; onSelect(v) })
            }
        }
    }
}

/** 整数输入，超出 [range] 的值取边界；清空即不设（服务端取默认）。 */
@Composable
private fun NumberField(label: String, value: Any?, range: IntRange, onChange: (Int?) -> Unit) {
    // Read from value only once, since remember has no key. Later outside changes to the value are
    // not shown in the field.
    var text by remember { mutableStateOf((value as? Number)?.toInt()?.toString() ?: "") }
    // Input is cut to at most four digits and the parsed value is clamped before it is reported.
    // With 2..500, typing "0" stores 2 and "9999" stores 500, though the field still shows what
    // was typed; clearing the field reports null.
    OutlinedTextField(
        value = text,
        onValueChange = { t ->
            text = t.filter { it.isDigit() }.take(4)
            onChange(text.toIntOrNull()?.coerceIn(range))
        },
        label = { Text(label) },
        supportingText = { Text(stringResource(R.string.home_number_range_hint, range.first, range.last)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}

/** 离开前确认放弃未保存的修改。 */
@Composable
internal fun DiscardDialog(onDiscard: () -> Unit, onDismiss: () -> Unit) {
    // Confirming discards the changes, so the confirm text uses the error colour.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.home_discard_title)) },
        text = { Text(stringResource(R.string.home_discard_message)) },
        confirmButton = {
            TextButton(onClick = onDiscard) { Text(stringResource(R.string.common_confirm), color = MaterialTheme.colorScheme.error) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
    )
}
