/*
 * Renders the Modbus alarms of one project. It starts a load on the view model, collects its state
 * and draws a lazy list: the range and filter card, any error or handle notice, the summary card,
 * then one AlarmCard per alarm (through AlarmItemContent), or the empty state. User actions go back
 * through the view model's setters and handle, or leave through onBack and
 * onNavigateToFieldDeviceHistory (a tap on the field-device name). The custom range dialog is
 * driven by a local flag: choosing the custom preset opens the dialog, and only a confirm reaches
 * the view model.
 */
package cc.eltevel.matrix.ui.alarm

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.FieldDeviceBrief
import cc.eltevel.matrix.data.api.ModbusAlarm
import cc.eltevel.matrix.data.api.ModbusAlarmSummary
import cc.eltevel.matrix.data.api.ModbusRegistryAlarm
import cc.eltevel.matrix.ui.components.CustomRangeDialog
import cc.eltevel.matrix.ui.components.FilterOption
import cc.eltevel.matrix.ui.components.InfoChip
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.components.ScreenTopBar
import cc.eltevel.matrix.ui.core.asString
import cc.eltevel.matrix.ui.modbus.RangePreset
import cc.eltevel.matrix.ui.modbus.alarmRuleBrief
import cc.eltevel.matrix.ui.modbus.formatEpochMillis
import cc.eltevel.matrix.ui.modbus.formatInvokeValue
import cc.eltevel.matrix.ui.modbus.historyTimeText
import cc.eltevel.matrix.ui.theme.blue500
import cc.eltevel.matrix.ui.theme.green
import cc.eltevel.matrix.ui.theme.orange
import cc.eltevel.matrix.ui.theme.red

/**
 * 告警中心：时间范围与筛选、告警概况、告警列表；点击现场设备名跳转，未处理的告警可标记为已处理。
 */
@Composable
fun AlarmScreen(
    spaceId: String,
    onBack: () -> Unit,
    onNavigateToFieldDeviceHistory: (String) -> Unit,
    viewModel: AlarmViewModel = viewModel(),
) {
    // Keyed on spaceId: another project reloads, plain recompositions do not.
    LaunchedEffect(spaceId) { viewModel.load(spaceId) }

    // Kept as a State object: AlarmItemContent reads the fds and handlingId from it per item.
    val state = viewModel.uiState.collectAsState()
    // The dialog's visibility lives only in this composable, not in the view model. The custom
    // preset is therefore never set just by tapping its chip: the dialog opens, and only a confirm
    // passes a range on.
    var customRangeDialog by remember { mutableStateOf(false) }

    // The top bar's spinner follows isLoading, and its refresh action goes through
    // viewModel.refresh, the same call the error card's retry uses.
    Scaffold(
        topBar = {
            ScreenTopBar(
                title = stringResource(R.string.alarm_title),
                loading = state.value.isLoading,
                onBack = onBack,
                onRefresh = { viewModel.refresh() },
                backIcon = ComposableSingletonsAlarmScreen.backIcon,
                refreshIcon = ComposableSingletonsAlarmScreen.refreshIcon,
            )
        },
    ) { padding ->
        val current = state.value
        // The listing is read once from this snapshot, so the loading, summary and item branches
        // below all judge the same value.
        val list = current.list
        // The items run in a fixed order: filters, then the load error, the handle error, the
        // handled notice, and finally the loader, or the summary followed by the alarms.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The filters stay on top in every state, so a failing or empty listing can be
            // narrowed or widened at once.
            item {
                // The four filter callbacks are remembered per view model instance, so the card
                // gets the same callback objects on every recomposition. Choosing CUSTOM only
                // opens the dialog, and setPreset is never called with it.
                AlarmFilterCard(
                    state = current,
                    onPresetChange = {
                        if (it == RangePreset.CUSTOM) customRangeDialog = true else viewModel.setPreset(it)
                    },
                    onCustomClick = { customRangeDialog = true },
                    onFd = remember(viewModel) { AlarmSetFd(viewModel) },
                    onLevel = remember(viewModel) { AlarmSetLevel(viewModel) },
                    onOpen = remember(viewModel) { AlarmSetOpen(viewModel) },
                    onHandled = remember(viewModel) { AlarmSetHandled(viewModel) },
                )
            }
            // The error is a val of the snapshot, so the null check smart-casts it for asString.
            // Retry reloads with the current range and filters through refresh.
            if (current.error != null) {
                item { ErrorCard(current.error.asString(), onRetry = { viewModel.refresh() }) }
            }
            // A failed handle request shows an error-coloured notice. The listing stays below it,
            // so other alarms can still be handled.
            if (current.handleError != null) {
                item { NoticeCard(current.handleError.asString(), true) }
            }
            // This item shows for as long as handledOk stays true in the state. This screen never
            // clears it.
            if (current.handledOk) {
                item(content = ComposableSingletonsAlarmScreen.handledNoticeItem)
            }
            when {
                // No listing and no error: the first result has not arrived yet.
                list == null && current.error == null -> item {
                    Box(Modifier.fillMaxWidth().height(200.dp)) { LoadingIndicator() }
                }
                // With no listing but an error, only the error card above shows. There is no
                // loader and no summary.
                list == null -> Unit
                else -> {
                    // The summary is drawn whenever a listing exists, even when no alarm matches
                    // the filters, so its counts stay visible above the empty notice.
                    item { AlarmSummaryCard(list.summary) }
                    // When the listing is flagged truncated, a notice item sits between the
                    // summary and the cards.
                    if (list.truncated) {
                        item(content = ComposableSingletonsAlarmScreen.truncatedNoticeItem)
                    }
                    // The empty item appears only when a listing arrived with zero alarms. A
                    // missing listing is handled by the branches above.
                    val alarms = list.items
                    if (alarms.isEmpty()) {
                        item(content = ComposableSingletonsAlarmScreen.emptyItem)
                    } else {
                        // One content object serves every row. It gets the State rather than a
                        // snapshot, so each row reads the current field devices and handlingId
                        // when it composes.
                        val content = AlarmItemContent(alarms, viewModel, onNavigateToFieldDeviceHistory, state)
                        // Each row is keyed by the alarm's id, or by its index when the id is
                        // null. For alarms [id "a", no id], the keys are "a" and 1. LazyColumn
                        // needs keys that are unique in the list, so ids must not repeat.
                        items(
                            count = alarms.size,
                            key = AlarmItemKey({ index, alarm -> (alarm as ModbusAlarm).id ?: index }, alarms),
                            contentType = AlarmItemContentType(alarms),
                        ) { index -> content(this, index) }
                    }
                }
            }
        }
    }

    // The dialog opens with the stored custom bounds, which are null before any custom range has
    // been confirmed. Dismissing it only closes the dialog, so the earlier preset stays selected.
    if (customRangeDialog) {
        CustomRangeDialog(
            initialFrom = state.value.customFrom,
            initialTo = state.value.customTo,
            onDismiss = { customRangeDialog = false },
            onConfirm = { from, to ->
                customRangeDialog = false
                viewModel.setCustomRange(from, to)
            },
        )
    }
}

/**
 * 单条告警：级别、现场设备（可点击）与恢复状态；告警内容、数据点、触发条件、当前值；
 * 起止时间与处理按钮（处理中显示转圈，已处理显示处理人）。
 */
@Composable
fun AlarmCard(
    alarm: ModbusAlarm,
    fds: List<FieldDeviceBrief>,
    handling: Boolean,
    onHandle: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    // The id is copied to a local val so the null checks below smart-cast it inside the click
    // lambda.
    val fdid = alarm.fdid
    // The name comes from the project's field devices; an unknown id is shown as is.
    val fdName = fds.firstOrNull { it.id == fdid }?.name
        ?: fdid ?: stringResource(R.string.modbus_service_unnamed)
    // With no fdid at all, the unnamed-service text is shown, and the name is neither tinted nor
    // clickable.
    AlarmSurface {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The level chip uses levelLabel and levelColor. An unknown level code shows as its
            // raw text in blue, and a null level shows as "-" in blue.
            InfoChip(text = levelLabel(alarm.level), color = levelColor(alarm.level))
            Spacer(modifier = Modifier.width(8.dp))
            // The weight lets the name take the leftover width and end in an ellipsis, which keeps
            // the recovery chip at the row's end.
            Text(
                text = fdName,
                modifier = Modifier
                    .weight(1f)
                    .then(if (fdid != null) Modifier.clickable { onNavigate(fdid) } else Modifier),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = if (fdid != null) MaterialTheme.colorScheme.primary else Color.Unspecified,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Only open == true counts as unrecovered. Both false and null show the recovered
            // chip.
            if (alarm.open == true) {
                InfoChip(text = stringResource(R.string.common_unrecovered), color = red)
            } else {
                InfoChip(text = stringResource(R.string.common_recovered), color = green)
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // A missing text or point field shows "-", so every card has the same lines in the same
        // order.
        AlarmLine(stringResource(R.string.alarm_text_label), alarm.text ?: "-")
        AlarmLine(stringResource(R.string.alarm_field_label), alarm.field ?: "-")
        // The rule that fired, as the point table shows it ("值 > 80").
        AlarmLine(
            stringResource(R.string.alarm_trigger_label),
            alarmRuleBrief(ModbusRegistryAlarm(compare = alarm.compare, threshold = alarm.threshold)),
        )
        AlarmLine(stringResource(R.string.alarm_current_value_label), formatInvokeValue(alarm.value))
        // An unknown or null close reason gives null here, and the status line is then left out.
        val reason = closeReasonRes(alarm.closeReason)
        // The close reason appears only for alarms that are not open. An open alarm never shows
        // it, even when a reason is set.
        if (alarm.open != true && reason != null) {
            AlarmLine(stringResource(R.string.alarm_status_label), stringResource(reason))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Without a start time, the time text is "-". The end time is passed along as it is,
            // null included.
            Text(
                text = alarm.startedAt?.let { historyTimeText(it, alarm.endedAt) } ?: "-",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The branch order matters: handled wins over an in-flight request, so a handled alarm
            // never shows the spinner or the button.
            when {
                alarm.handled == true -> {
                    // The handler's name and its spacer appear only when the handler and its name
                    // are both present. The handled chip shows either way.
                    alarm.handler?.name?.let {
                        Text(
                            it,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                    InfoChip(text = stringResource(R.string.common_handled), color = green)
                }
                // While this card's request is in flight, the spinner replaces the button, so the
                // same alarm cannot be sent twice from here.
                handling -> CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                else -> TextButton(onClick = onHandle, content = ComposableSingletonsAlarmScreen.handleLabel)
            }
        }
    }
}

/** 提示卡片：[isError] 时用错误配色。 */
@Composable
fun NoticeCard(message: String, isError: Boolean) {
    // The isError flag picks a matching pair, the container colour and its on-colour text, from
    // either the error or the secondary scheme.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isError) MaterialTheme.colorScheme.errorContainer
            else MaterialTheme.colorScheme.secondaryContainer,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Text(
            text = message,
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall,
            color = if (isError) MaterialTheme.colorScheme.onErrorContainer
            else MaterialTheme.colorScheme.onSecondaryContainer,
        )
    }
}

/** 列表加载失败：错误文案 + 重试。 */
@Composable
private fun ErrorCard(message: String, onRetry: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // Only the start gets padding. The text button at the end brings its own inner padding.
        Row(modifier = Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onErrorContainer,
            )
            TextButton(onClick = onRetry, content = ComposableSingletonsAlarmScreen.retryLabel)
        }
    }
}

/** 时间范围预设 + 自定义时间段（可更改）+ 现场设备 / 级别 / 状态 / 处理状态下拉筛选。 */
@Composable
private fun AlarmFilterCard(
    state: AlarmScreenState,
    onPresetChange: (RangePreset) -> Unit,
    onCustomClick: () -> Unit,
    onFd: (String?) -> Unit,
    onLevel: (String?) -> Unit,
    onOpen: (Boolean?) -> Unit,
    onHandled: (Boolean?) -> Unit,
) {
    // The "all" label is looked up once and shared by the level, status and handled menus.
    val all = stringResource(R.string.common_all)
    AlarmSurface {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // One chip is drawn per RangePreset entry, in declaration order, CUSTOM included. The
            // selected chip is the state's preset.
            RangePreset.entries.forEach { preset ->
                FilterChip(
                    selected = preset == state.preset,
                    onClick = { onPresetChange(preset) },
                    label = { Text(stringResource(preset.labelRes)) },
                )
            }
        }
        // The chosen bounds and a change button appear only while the custom preset is active. The
        // button reopens the same dialog.
        if (state.preset == RangePreset.CUSTOM) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "${formatEpochMillis(state.customFrom)} ~ ${formatEpochMillis(state.customTo)}",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary,
                )
                TextButton(onClick = onCustomClick, content = ComposableSingletonsAlarmScreen.changeRangeLabel)
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The first option is null, meaning all field devices. Then comes one option per known
        // field device, and a device without a name uses the unnamed label.
        FilterMenu(
            label = null,
            options = listOf(FilterOption<String?>(null, stringResource(R.string.alarm_all_services))) +
                state.fds.map {
                    FilterOption<String?>(it.id, it.name ?: stringResource(R.string.modbus_service_unnamed))
                },
            selected = state.fd,
            onSelect = onFd,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The level options are "all" followed by ALARM_LEVELS in their listed order, each
            // labelled through levelLabel.
            FilterMenu(
                label = stringResource(R.string.alarm_level_label),
                options = listOf(FilterOption<String?>(null, all)) +
                    ALARM_LEVELS.map { FilterOption<String?>(it, levelLabel(it)) },
                selected = state.level,
                onSelect = onLevel,
                modifier = Modifier.weight(1f),
            )
            // In this menu true means unrecovered, matching the open flag. In the next menu, false
            // (unhandled) is listed before true.
            FilterMenu(
                label = stringResource(R.string.alarm_status_label),
                options = listOf(
                    FilterOption(null, all),
                    FilterOption(true, stringResource(R.string.common_unrecovered)),
                    FilterOption(false, stringResource(R.string.common_recovered)),
                ),
                selected = state.open,
                onSelect = onOpen,
                modifier = Modifier.weight(1f),
            )
            FilterMenu(
                label = stringResource(R.string.alarm_handled_label),
                options = listOf(
                    FilterOption(null, all),
                    FilterOption(false, stringResource(R.string.common_unhandled)),
                    FilterOption(true, stringResource(R.string.common_handled)),
                ),
                selected = state.handled,
                onSelect = onHandled,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/** 下拉筛选：按钮显示「标签：当前项」，点开列出全部选项。 */
@Composable
private fun <T> FilterMenu(
    label: String?,
    options: List<FilterOption<T>>,
    selected: T,
    onSelect: (T) -> Unit,
    modifier: Modifier,
) {
    // Each menu keeps its own expanded flag, so opening one menu does not open the others.
    var expanded by remember { mutableStateOf(false) }
    // If the selected value is missing from the options, for example an fd id no longer in the
    // project list, the button shows selected.toString(). An id "x" shows as "x".
    val current = options.firstOrNull { it.value == selected }?.label ?: selected.toString()
    Box(modifier = modifier) {
        OutlinedButton(
            onClick = { expanded = true },
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 8.dp),
        ) {
            // With a label, the button reads label, a full-width colon, then the choice, as in
            // "级别：全部". Without a label, only the choice is shown.
            Text(
                text = if (label == null) current else "$label：$current",
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Picking an item closes the menu first and then calls onSelect. This happens even when
        // the value is already the selected one.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.label) },
                    onClick = {
                        expanded = false
                        onSelect(option.value)
                    },
                )
            }
        }
    }
}

/** 告警概况：总数、未恢复、未处理，以及各级别的条数，每行三项。 */
@Composable
private fun AlarmSummaryCard(summary: ModbusAlarmSummary) {
    // The three fixed tags come first, then one tag per byLevel entry in the summary's order. Two
    // level entries make five tags, which lay out as a row of three and a row of two.
    val tags = listOf(
        TagItem(stringResource(R.string.common_all), MaterialTheme.colorScheme.primary, summary.total.toString()),
        TagItem(stringResource(R.string.common_unrecovered), red, summary.open.toString()),
        TagItem(stringResource(R.string.common_unhandled), orange, summary.unhandled.toString()),
    ) + summary.byLevel.map { TagItem(levelLabel(it.level), levelColor(it.level), it.count.toString()) }
    AlarmSurface {
        Text(
            text = stringResource(R.string.alarm_summary_title),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold,
        )
        // Each row holds at most three tags, each given an equal weight.
        tags.chunked(3).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                row.forEach { tag ->
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            tag.count,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            color = tag.color,
                        )
                        Text(
                            tag.text,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                // A short last row keeps its tags at a third of the width each.
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** The flat surface card every block of this screen sits in. */
@Composable
private fun AlarmSurface(content: @Composable () -> Unit) {
    // The card is flat, with zero elevation. Its Column stacks the caller's content with a 12dp
    // inner padding.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(modifier = Modifier.padding(12.dp)) { content() }
    }
}

/**
 * The label column has a fixed 72dp width, so values on consecutive lines line up. The value then
 * takes the rest of the row.
 */
@Composable
private fun AlarmLine(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(
            text = label,
            modifier = Modifier.width(72.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(text = value, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
    }
}

/** Level codes as the alarm rules store them, mildest first. */
private val ALARM_LEVELS = listOf("info", "warn", "critical")

/**
 * The three known codes map to string resources. Any other code is shown as it stands, and null
 * becomes "-".
 */
@Composable
private fun levelLabel(level: String?): String = when (level) {
    "critical" -> stringResource(R.string.modbus_alarm_level_critical)
    "warn" -> stringResource(R.string.modbus_alarm_level_warn)
    "info" -> stringResource(R.string.modbus_alarm_level_info)
    else -> level ?: "-"
}

/**
 * Only critical and warn get their own colours. Info, unknown codes and null all fall back to
 * blue.
 */
private fun levelColor(level: String?): Color = when (level) {
    "critical" -> red
    "warn" -> orange
    else -> blue500
}

/**
 * This returns null for any reason code not listed, and AlarmCard then omits the status line.
 */
private fun closeReasonRes(reason: String?): Int? = when (reason) {
    "value" -> R.string.modbus_alarm_close_value
    "definition" -> R.string.modbus_alarm_close_definition
    "superseded" -> R.string.modbus_alarm_close_superseded
    else -> null
}
