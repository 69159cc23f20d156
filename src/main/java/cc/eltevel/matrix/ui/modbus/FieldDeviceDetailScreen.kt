/*
 * Shows one field device and its polls, and lets the user invoke a poll and see what comes back.
 * The screen reads two view-model flows: `detail`, which holds the device or its load state, and
 * `invoke`, which holds the one in-flight call, its error and its result. Loading starts once for
 * each `spaceId`/`fdid` pair. Once a device exists, a lazy list shows an info card, the polls
 * sorted by index as method cards, then any invocation error card and result card. The registries
 * from the device's config snapshot are passed to the method and result cards, which use them to
 * find field names, units and alarms.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.FieldDevice
import cc.eltevel.matrix.data.api.ModbusPoll
import cc.eltevel.matrix.data.api.ModbusRegistry
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.core.asString

/**
 * 现场设备详情：设备信息卡片 + 方法列表；方法可调用，调用错误与调用结果以卡片展示。
 */
@Composable
fun FieldDeviceDetailScreen(
    spaceId: String,
    fdid: String,
    onBack: () -> Unit,
    viewModel: FieldDeviceViewModel = viewModel(),
) {
    // Detail state for the device. Every new value emitted by `viewModel.detail` recomposes the
    // screen.
    val state by viewModel.detail.collectAsState()
    // Shared by every method card. Its `invokingIndex` holds the index of the poll being called,
    // or null when no call is running, so at most one call is shown as in progress.
    val invokeState = viewModel.invoke.collectAsState()
    val invocation by invokeState

    // Keyed on both ids, so opening another device reloads it, while ordinary recomposition does
    // not trigger a reload.
    LaunchedEffect(spaceId, fdid) { viewModel.loadDetail(spaceId, fdid) }

    // A Scaffold with a custom 48dp top bar drawn below the status bar, instead of a stock app
    // bar.
    Scaffold(
        topBar = {
            // 自定义顶栏
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                color = MaterialTheme.colorScheme.surface,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The back button only forwards to the caller's `onBack`. The screen does not
                    // navigate by itself.
                    IconButton(onClick = onBack) { backIcon() }
                    Text(
                        stringResource(R.string.modbus_service_detail_title),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
        },
    ) { inner ->
        Box(modifier = Modifier.fillMaxSize().padding(inner)) {
            // The device is read once, so every `when` branch and the list below use the same
            // value.
            val fd = state.fd
            // Branch order matters. Loading and error take over only while no device is loaded. If
            // `isLoading` is true but a device is already present, the `else` branch keeps showing
            // the loaded list.
            when {
                state.isLoading && fd == null -> LoadingIndicator()
                // The `!!` follows the null check in the condition just above. Retry calls
                // `loadDetail` again with the same ids.
                state.error != null && fd == null ->
                    ErrorMessage(state.error!!, onRetry = { viewModel.loadDetail(spaceId, fdid) })
                // Reached when nothing is loading, there is no error and there is still no device.
                fd == null ->
                    EmptyState(stringResource(R.string.err_modbus_service_missing))
                else -> {
                    // `sortedBy` on a nullable index puts null indexes first and keeps the list
                    // order for equal indexes. For example, indexes [3, null, 1] become [null, 1,
                    // 3]. The count header and the cards both use this sorted list.
                    val orderedPolls = fd.polls.sortedBy { it.index }
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            top = 8.dp,
                            bottom = 16.dp,
                        ),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The info card is always the first list item.
                        item { FieldDeviceInfoCard(fd) }
                        item {
                            Text(
                                stringResource(R.string.modbus_service_method_count, orderedPolls.size),
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                style = MaterialTheme.typography.titleSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        // An empty poll list shows a single placeholder line instead of method
                        // cards.
                        if (orderedPolls.isEmpty()) {
                            item {
                                Text(
                                    stringResource(R.string.modbus_service_no_methods),
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        } else {
                            // `invoking` is true when this poll's index matches the in-flight
                            // one. If that is 2, the card for poll 2 shows a spinner.
                            // `enabled` is false for every card while any call runs, and also when
                            // `boundId` is null or blank. So a device without a binding shows its
                            // methods but cannot invoke them.
                            items(
                                orderedPolls.size,
                                contentType = FieldDeviceDetailContentTypeAt(FieldDeviceDetailNullKey, orderedPolls),
                                itemContent = fieldDeviceDetailItemContent(orderedPolls, fd, viewModel, spaceId, fdid, invokeState),
                            )
                        }
                        // 调用错误
                        invocation.error?.let { err ->
                            item { InvokeErrorCard(err.asString()) }
                        }
                        // 调用结果
                        invocation.result?.let { res ->
                            item {
                                // Comes after the error card, so if the invoke state holds both an
                                // error and a result, both cards are shown. Closing the card hands
                                // the clearing to `clearInvoke`.
                                InvokeResultCard(
                                    result = res,
                                    registries = fd.configSnapshot?.registries ?: emptyList(),
                                    onDismiss = { viewModel.clearInvoke() },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Read-only summary of the device, shown as label/value rows. Every missing value is shown as "-",
 * so the rows never come out empty.
 */
@Composable
private fun FieldDeviceInfoCard(fd: FieldDevice) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A blank name is treated the same as null and falls back to the "unnamed" string.
            Text(
                fd.name?.ifBlank { null } ?: stringResource(R.string.modbus_service_unnamed),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            DetailRow(
                label = stringResource(R.string.modbus_service_label_device),
                value = fd.device?.did ?: "-",
            )
            // `coordinateLabel` receives the device's nullable `device` field. The value it
            // returns is turned into text with `asString`.
            DetailRow(
                label = stringResource(R.string.modbus_service_label_coordinate),
                value = coordinateLabel(fd.device).asString(),
            )
            DetailRow(
                label = stringResource(R.string.modbus_service_label_source),
                value = fd.configSnapshot?.displayName ?: "-",
            )
            // The version is shown as plain text. A null version becomes "-".
            DetailRow(
                label = stringResource(R.string.modbus_service_label_version),
                value = fd.version?.toString() ?: "-",
            )
            // 更新人 / 更新时间
            DetailRow(
                label = stringResource(R.string.modbus_service_label_updater),
                value = fd.updater?.name ?: "-",
            )
            // The nullable update time goes straight to `formatEpochMillis`, which builds the text
            // shown.
            DetailRow(
                label = stringResource(R.string.modbus_label_updated_at),
                value = formatEpochMillis(fd.updater?.timestamp),
            )
        }
    }
}

/**
 * One poll as a card. It has a header with the index, name and call control, then the request
 * description, the response fields from the registries, the polling state and interval, and, if
 * any output defines alarms, an alarm summary. The `invoking` and `enabled` flags come from the
 * shared invoke state in the screen.
 */
@Composable
internal fun MethodCard(
    poll: ModbusPoll,
    registries: List<ModbusRegistry>,
    invoking: Boolean,
    enabled: Boolean,
    onInvoke: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // 索引. 名称（name 为 null / 空串 → "-"）；右侧进度或调用按钮
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null index is shown as "-.". Index 2 is shown as "2.".
                Text(
                    "${poll.index ?: "-"}.",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.width(6.dp))
                // A name that is null or blank is shown as "-". `weight(1f)` lets the name take
                // the width left over, which keeps the call control at the right edge.
                Text(
                    poll.name?.ifBlank { null } ?: "-",
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleSmall,
                )
                // While this poll is running, its button is replaced by a spinner, so the same
                // call cannot be started twice from this card.
                if (invoking) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    // A disabled button means another call is running or the device has no bound
                    // id.
                    TextButton(onClick = onInvoke, enabled = enabled) { invokeLabel() }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // 请求描述
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    stringResource(R.string.modbus_frame_request),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Text(
                    describeFunctionRequest(poll),
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // 响应字段
            Text(
                stringResource(R.string.modbus_service_response_fields),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The response fields are described against the device's registries, so the summary
            // depends on the config snapshot passed in from the screen.
            Text(
                responseSummary(poll, registries),
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // 轮询 / 间隔
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.modbus_service_polling),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Polling that is off is shown in the muted variant colour. Polling that is on is
                // shown in the primary colour.
                Text(
                    pollingLabel(poll).asString(),
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                    color = if (isPollingOff(poll))
                        MaterialTheme.colorScheme.onSurfaceVariant
                    else MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    stringResource(R.string.modbus_service_interval),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    scheduleLabel(poll).asString(),
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                )
            }
            // 告警摘要
            val alarmed = alarmedOutputs(poll, registries)
            // The section appears only when `alarmedOutputs` returns at least one output. The
            // number in the heading comes from `definedAlarmCount`, not from the number of outputs
            // listed below it.
            if (alarmed.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    stringResource(
                        R.string.modbus_service_alarm_count,
                        definedAlarmCount(poll, registries),
                    ),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The separator is looked up once and then reused for every output line.
                val sep = stringResource(R.string.modbus_service_alarm_separator)
                alarmed.forEach { o ->
                    val parts = o.alarms.map { r ->
                        val text = alarmRuleBrief(r)
                        // Only `enabled == true` shows the rule text as it is. A value of false or
                        // null wraps the text in the "disabled" template.
                        if (r.enabled == true) text
                        else stringResource(R.string.modbus_service_alarm_disabled, text)
                    }
                    // Each output gets one line: its key, two spaces, then its rule texts joined
                    // with the separator.
                    Text(
                        "${o.key}  ${parts.joinToString(sep)}",
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}

/**
 * Error card in error-container colours. The caller has already turned the message into a String
 * with `asString`.
 */
@Composable
private fun InvokeErrorCard(message: String) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                stringResource(R.string.err_modbus_service_invoke),
                color = MaterialTheme.colorScheme.onErrorContainer,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                message,
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Shows the last invocation. It has a header with a close button, the function's index and name,
 * one row per returned value with its registry name and unit, and the raw data as JSON.
 */
@Composable
private fun InvokeResultCard(
    result: InvokeResult,
    registries: List<ModbusRegistry>,
    onDismiss: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.modbus_service_invoke_result),
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall,
                )
                // 关闭当前调用结果卡片
                TextButton(onClick = onDismiss) { closeLabel() }
            }
            // A blank function name is shown as "-". For example, index 3 with a blank name reads
            // "#3 · -".
            Text(
                "#${result.functionIndex} · ${result.functionName.ifBlank { "-" }}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // 无返回数据 → 写入提示
            if (result.data.isEmpty()) {
                // An empty data map gets the short "write" message instead of value rows. The raw
                // JSON block below is still shown.
                Text(
                    stringResource(R.string.modbus_service_write_short),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                // 友好展示：数据点名 = registries 中 address 匹配 registry.name；单位挂尾。
                result.data.forEach { entry ->
                    val reg = registries.firstOrNull { it.address?.toString() == entry.key }
                    // `reg`, looked up just above, is the first registry whose address, as text,
                    // equals the data key. Key "40001" matches address 40001. When two registries
                    // share an address, the first one wins. The unit is looked up by the same key
                    // through `unitOf`.
                    val unit = unitOf(registries, entry.key)
                    val rawName = reg?.name?.ifBlank { null }
                    // The label falls back to the raw key when no registry matches or its name is
                    // blank. The unit is added after a space, so 23.5 with unit "V" becomes "23.5
                    // V". With no unit, nothing is added.
                    DetailRow(
                        rawName ?: entry.key,
                        formatInvokeValue(entry.value) + (unit?.let { " $it" } ?: ""),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // 原始响应 JSON
            Text(
                stringResource(R.string.modbus_service_raw_response),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // JSON of the whole data map, in a monospace font on a rounded surface-variant
            // background. It is shown even when the map is empty.
            Text(
                invokeResultJson(result.data),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.surfaceVariant,
                        RoundedCornerShape(8.dp),
                    )
                    .padding(8.dp),
                style = TextStyle(
                    fontSize = MaterialTheme.typography.bodySmall.fontSize,
                    fontFamily = FontFamily.Monospace,
                ),
            )
        }
    }
}

/**
 * Label/value row used by both the info card and the result card. The default style is
 * `bodyMedium`, and the result card passes `bodySmall`.
 */
@Composable
private fun DetailRow(
    label: String,
    value: String,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label keeps its natural width in the muted colour. The value then takes the
        // remaining width and is right-aligned, so a long value wraps inside its own part of the
        // row.
        Text(
            label,
            style = style,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // A fixed 16dp gap keeps the label and value apart even when the value fills its width.
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            value,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End,
            style = style,
            fontWeight = FontWeight.Medium,
        )
    }
}
