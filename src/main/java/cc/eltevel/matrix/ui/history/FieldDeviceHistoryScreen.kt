/*
 * Renders the polling history of one field device. A header card names the device and its
 * gateway, the filter card picks the range, the function and the view. The table view lists every
 * loaded point of every field, newest first; the chart view draws one chart per picked numeric
 * field, with a dialog to change the pick. The polling failures of the window close the list.
 * User actions reach the view model through its setters; the list items are drawn by the given
 * item contents, the fixed parts come from ComposableSingletons$FieldDeviceHistoryScreenKt.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.CustomRangeDialog
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.InfoChip
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.components.ScreenTopBar
import cc.eltevel.matrix.ui.core.asString
import cc.eltevel.matrix.ui.modbus.RangePreset
import cc.eltevel.matrix.ui.modbus.formatEpochMillis
import cc.eltevel.matrix.ui.theme.orange
import cc.eltevel.matrix.ui.theme.red

/** 单台现场设备的采集历史：表格 / 趋势曲线两种视图，另列时间窗内的采集异常。 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FieldDeviceHistoryScreen(
    rootId: String,
    fdid: String,
    onBack: () -> Unit,
    // One view model per field device, so another device's data never shows while this one loads.
    viewModel: FieldDeviceHistoryViewModel = viewModel(key = "fd-history-$fdid"),
) {
    // Loads on first composition, and again only when rootId or fdid changes. Recomposing with the
    // same pair does not reload.
    LaunchedEffect(rootId, fdid) { viewModel.load(rootId, fdid) }
    // Kept as State: the chart items read it when they compose.
    val stateDelegate = viewModel.uiState.collectAsState()
    val state by stateDelegate
    // The dialog flags live in composition, not in the view model. They are not kept when the
    // activity is recreated.
    var customRangeDialog by remember { mutableStateOf(false) }
    var fieldPicker by remember { mutableStateOf(false) }
    // Remembered per view model, so the setters passed to the chips keep the same identity between
    // recompositions.
    val setFunction = remember(viewModel) { FieldDeviceHistorySetFunction(viewModel) }
    val setView = remember(viewModel) { FieldDeviceHistorySetView(viewModel) }

    // Until the device loads, the title falls back to the generic history title. The spinner shows
    // while either the device or its data is loading.
    Scaffold(
        topBar = {
            ScreenTopBar(
                title = state.fd?.name ?: stringResource(R.string.history_title),
                loading = state.isLoadingFd || state.isLoading,
                onBack = onBack,
                // Refresh keeps the conditions and the chart pick; the device is fetched only while missing.
                onRefresh = { if (state.fd == null) viewModel.load(rootId, fdid) else viewModel.load() },
                backIcon = `ComposableSingletons$FieldDeviceHistoryScreenKt`.backIcon,
                refreshIcon = `ComposableSingletons$FieldDeviceHistoryScreenKt`.refreshIcon,
            )
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Copied to a local value, so the null checks below smart-cast, for example fdError
            // becoming non-null for ErrorMessage.
            val current = state
            when {
                // A full-page retry appears only while no device is shown, and it loads again by
                // both ids. Once the device is known, later errors appear inside the list instead.
                current.fd == null && current.fdError != null -> {
                    ErrorMessage(current.fdError, onRetry = { viewModel.load(rootId, fdid) })
                }
                current.fd == null -> LoadingIndicator()
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Shows current.device's name, or '-' while it is null, then the last sampled
                    // time and the function count text.
                    item {
                        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                                HistoryLabelLine(stringResource(R.string.common_device_label), current.device?.name ?: "-")
                                HistoryLabelLine(
                                    stringResource(R.string.history_sampled_at_label),
                                    formatEpochMillis(current.lastRecordedAt),
                                )
                                HistoryLabelLine(stringResource(R.string.history_function_count_label), current.functionCountText)
                            }
                        }
                    }
                    item {
                        // Picking the custom preset opens the dialog instead of calling setPreset.
                        // The view model switches to custom only when a range is confirmed.
                        HistoryRangeBar(
                            preset = current.preset,
                            customFrom = current.customFrom,
                            customTo = current.customTo,
                            onPresetChange = {
                                if (it == RangePreset.CUSTOM) customRangeDialog = true else viewModel.setPreset(it)
                            },
                            onChangeCustom = { customRangeDialog = true },
                            changeLabel = `ComposableSingletons$FieldDeviceHistoryScreenKt`.changeLabel,
                        )
                    }
                    item {
                        // Resolved once, outside the chip's label lambda.
                        val allFunctions = stringResource(R.string.service_history_all_functions)
                        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // Any index at or below 0 counts as all functions, so a negative
                                // index also shows this chip as picked.
                                FilterChip(
                                    selected = current.functionIndex <= 0,
                                    onClick = { setFunction(0) },
                                    label = { Text(allFunctions) },
                                )
                                // One chip per read function, labelled by the state. Tapping a
                                // function whose index is null selects all functions.
                                for (f in current.readFunctions) {
                                    FilterChip(
                                        // Index 0 stands for all functions in the state, so a poll numbered 0
                                        // is never shown picked on its own.
                                        selected = current.functionIndex > 0 && f.index == current.functionIndex,
                                        onClick = { setFunction(f.index ?: 0) },
                                        label = { Text(current.functionLabel(f)) },
                                    )
                                }
                            }
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // One chip per HistoryView entry. Every view other than CHART gets
                                // the table label.
                                for (v in HistoryView.entries) {
                                    FilterChip(
                                        selected = v == current.view,
                                        onClick = { setView(v) },
                                        label = {
                                            Text(
                                                stringResource(
                                                    if (v == HistoryView.CHART) R.string.service_history_view_chart
                                                    else R.string.service_history_view_table,
                                                ),
                                            )
                                        },
                                    )
                                }
                            }
                        }
                    }
                    // Load errors show above either view. Each is keyed by its toString text.
                    val notices = current.loadErrors
                    items(
                        notices.size,
                        key = NoticeItemsKey({ it.toString() }, notices),
                        contentType = NoticeItemsContentType(NoticeItemsDefaultKey, notices),
                    ) { NoticeItemContent(notices)(this, it) }

                    // The table view shows a count title first. The no-data item appears only
                    // after loading ends with no rows, so a load in progress does not flash the
                    // empty message.
                    if (current.view == HistoryView.TABLE) {
                        val rows = current.rows
                        item {
                            SectionTitle(pluralStringResource(R.plurals.service_history_rows_title, rows.size, rows.size))
                        }
                        if (rows.isEmpty() && !current.isLoading) {
                            item(content = `ComposableSingletons$FieldDeviceHistoryScreenKt`.noDataItem)
                        }
                        // Rows are keyed by their own key, so scrolling keeps each row's place
                        // when the list reloads.
                        items(
                            rows.size,
                            key = RowItemsKey({ it.key }, rows),
                            contentType = RowItemsContentType(RowItemsDefaultKey, rows),
                        ) { RowItemContent(rows)(this, it) }
                    } else {
                        val charts = current.charts
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The count of charted fields over the numeric fields, for example
                                // (2/5) when two of five are charted.
                                Text(
                                    text = stringResource(R.string.service_history_field_selection) +
                                        " (${current.chartRefs.size}/${current.numericFields.size})",
                                    style = MaterialTheme.typography.titleSmall,
                                    fontWeight = FontWeight.SemiBold,
                                    modifier = Modifier.weight(1f),
                                )
                                // Disabled while there is no numeric field, since the picker would
                                // have nothing to list.
                                TextButton(
                                    onClick = { fieldPicker = true },
                                    enabled = current.numericFields.isNotEmpty(),
                                    content = `ComposableSingletons$FieldDeviceHistoryScreenKt`.changeLabel,
                                )
                            }
                        }
                        if (current.downsampled) {
                            item(content = `ComposableSingletons$FieldDeviceHistoryScreenKt`.downsampledNotice)
                        }
                        // Shown when failureTimes holds an entry for any function, not only the
                        // one picked.
                        if (current.failureTimes.isNotEmpty()) {
                            item(content = `ComposableSingletons$FieldDeviceHistoryScreenKt`.failureNotice)
                        }
                        // Choosing the hint: if numeric fields exist, none is picked; if not and a
                        // function is picked, that function has no numeric field; otherwise
                        // nothing can be charted at all.
                        if (charts.isEmpty()) {
                            // No numeric field at all, or none of them picked.
                            val hint = when {
                                current.numericFields.isNotEmpty() -> R.string.service_history_no_fields_selected
                                current.functionIndex > 0 -> R.string.service_history_no_curve_for_function
                                else -> R.string.service_history_no_curve
                            }
                            item { NoticeCard(stringResource(hint), false) }
                        }
                        // Charts are keyed by their ref's key. Each item gets the state holder,
                        // not the snapshot in current.
                        items(
                            charts.size,
                            key = ChartItemsKey({ it.ref.key }, charts),
                            contentType = ChartItemsContentType(ChartItemsDefaultKey, charts),
                        ) { ChartItemContent(charts, stateDelegate)(this, it) }
                    }

                    // The faults section follows either view. A failures error takes priority, and
                    // a null or empty failure list shows the no-faults item.
                    item(content = `ComposableSingletons$FieldDeviceHistoryScreenKt`.faultsSectionTitle)
                    val failures = current.failures
                    if (current.failuresError != null) {
                        item { NoticeCard(current.failuresError.asString(), true) }
                    } else if (failures == null || failures.items.isEmpty()) {
                        item(content = `ComposableSingletons$FieldDeviceHistoryScreenKt`.noFaultsItem)
                    } else {
                        item {
                            FlowRow(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                            ) {
                                // One red chip per failure type with its count. The counts come
                                // from the summary, not from counting the listed items.
                                for (c in failures.summary.byType) {
                                    InfoChip(stringResource(R.string.service_history_fault_chip, failureTypeText(c.type), c.count), red)
                                }
                            }
                        }
                        // When the failures are flagged truncated, a notice goes above the items.
                        if (failures.truncated) {
                            item(content = `ComposableSingletons$FieldDeviceHistoryScreenKt`.truncatedNotice)
                        }
                        // The items are keyed only by position. Each shows its time above its
                        // failure line.
                        items(failures.items.size) { i ->
                            val item = failures.items[i]
                            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                                Text(
                                    text = formatEpochMillis(item.at),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                FailureLine(item)
                            }
                        }
                    }
                }
            }
        }
    }

    // The dialog opens at the current custom bounds. Confirming closes it first and then passes
    // both bounds to the view model. Dismissing leaves the range unchanged.
    if (customRangeDialog) {
        CustomRangeDialog(
            initialFrom = state.customFrom,
            initialTo = state.customTo,
            onDismiss = { customRangeDialog = false },
            onConfirm = { from, to ->
                customRangeDialog = false
                viewModel.setCustomRange(from, to)
            },
        )
    }

    if (fieldPicker) {
        // The pick is edited here and reaches the view model only on confirm.
        val picked = remember { mutableStateOf(state.chartFields.toSet()) }
        // The picker lists only numeric fields, the same list the chart header counts.
        val fields = state.numericFields
        AlertDialog(
            onDismissRequest = { fieldPicker = false },
            title = `ComposableSingletons$FieldDeviceHistoryScreenKt`.fieldLabel,
            text = {
                LazyColumn(modifier = Modifier.heightIn(max = 420.dp)) {
                    // Picker rows are keyed by field key and share the picked state the dialog
                    // started with.
                    items(
                        fields.size,
                        key = PickerItemsKey({ it.key }, fields),
                        contentType = PickerItemsContentType(PickerItemsDefaultKey, fields),
                    ) { FieldPickerItemContent(fields, picked, it) }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        fieldPicker = false
                        // Keep the fields' order rather than the order of ticking.
                        viewModel.setChartFields(fields.map { it.key }.filter { it in picked.value })
                    },
                    content = `ComposableSingletons$FieldDeviceHistoryScreenKt`.okLabel,
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { fieldPicker = false },
                    content = `ComposableSingletons$FieldDeviceHistoryScreenKt`.cancelLabel,
                )
            },
        )
    }
}

/** 一个趋势字段的小图：标题、加载错误或曲线；异常时刻按该字段所属功能取。 */
@Composable
fun ChartCard(chart: HistoryChart, state: FieldDeviceHistoryUiState) {
    // Each card shows one field's curve over the loaded range.
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = chart.title, style = MaterialTheme.typography.titleSmall)
            // The range's from and to bound the chart's time axis.
            val range = chart.range
            // An error shows even when a range exists, and no range means no data. Failure times
            // are looked up by the chart's functionIndex, so only failures of that function mark
            // the curve. A function with no entry gives an empty list.
            when {
                chart.error != null -> Text(
                    text = chart.error.asString(),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.error,
                )
                range == null -> Text(
                    text = stringResource(R.string.history_no_data),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                else -> HistoryFieldChart(
                    series = buildHistorySeries(range, state.failureTimes[chart.ref.functionIndex].orEmpty()),
                    from = range.from,
                    to = range.to,
                    unit = chart.ref.unit,
                    showTimeAxis = true,
                    step = chart.ref.step,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/** 表格一行：时间、功能与字段、值（带单位），保活等标记另起一枚小标签。 */
@Composable
fun HistoryRowCard(row: HistoryRow) {
    // Time and the function-and-field line stack on the left and take the free width. The value
    // sits at the right.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = row.time,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // For example, function 2 and field temp read '#2 temp'.
            Text(text = "#${row.functionIndex} ${row.field}", style = MaterialTheme.typography.bodyMedium)
        }
        // The unit is added after a space only when it is non-empty, for example '21.5 °C', or
        // just '21.5' with no unit.
        Text(
            text = if (row.unit.isNotEmpty()) "${row.value} ${row.unit}" else row.value,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold,
        )
        // The note chip appears only when note is non-null, after the value.
        row.note?.let { InfoChip(it.asString(), orange) }
    }
}
