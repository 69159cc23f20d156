/*
 * Renders the energy analysis page for one root id and one role (consumption, production or
 * storage). Like the overview it starts a load on its view model, collects the UI state and draws
 * a full-screen error, a loading indicator or a scrolling list: the range and type filter, the
 * period totals with their month-on-month and year-on-year change, the live storage status, the
 * trend chart, one row per report bucket and the metering configs. User actions go back only
 * through the view model's setters; leaving goes through onBack.
 */
package cc.eltevel.matrix.ui.energy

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.EnergyBucket
import cc.eltevel.matrix.data.api.EnergyConfigSummary
import cc.eltevel.matrix.data.api.EnergyStatusGroup
import cc.eltevel.matrix.ui.components.CustomRangeDialog
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.InfoChip
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.components.ScreenTopBar
import cc.eltevel.matrix.ui.core.asString
import cc.eltevel.matrix.ui.theme.brandGreen
import cc.eltevel.matrix.ui.theme.green
import cc.eltevel.matrix.ui.theme.orange
import cc.eltevel.matrix.ui.theme.red

/**
 * 能源分析:用能 / 发电 / 储能按时间范围的总量、环比同比、趋势图与明细。
 */
@Composable
fun EnergyDetailScreen(
    rootId: String,
    role: EnergyRole,
    onBack: () -> Unit,
    viewModel: EnergyDetailViewModel = viewModel(),
) {
    // load is a no-op for the same root and role once a report is in; each opening of the page
    // has a new view model (MainScreen), so it starts from today's electricity.
    LaunchedEffect(rootId, role) { viewModel.load(rootId, role) }

    // collectAsState turns the view model's flow into Compose state, so every new emission
    // recomposes this screen. Reading it through the `by` delegate always gives the latest
    // snapshot.
    val state by viewModel.uiState.collectAsState()
    // Tracks whether the custom range dialog is open. It lives here rather than in the view model,
    // because opening the dialog changes nothing in the report. It is held with remember, so it
    // survives recomposition but is reset when the composable leaves the composition.
    var customRangeDialog by remember { mutableStateOf(false) }

    // The Scaffold's inner padding is applied to the Box below, so the content starts under the
    // top bar instead of behind it.
    Scaffold(
        topBar = {
            ScreenTopBar(
                title = stringResource(role.titleRes),
                loading = state.isLoading,
                onBack = onBack,
                onRefresh = { viewModel.refreshFromUser() },
                backIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
                refreshIcon = { Icon(Icons.Default.Refresh, contentDescription = null) },
            )
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Copying the delegated state into a local val means the whole branch reads one
            // snapshot. It also lets the null checks on `current.error` carry into the calls that
            // use it, which a delegated property would not allow.
            val current = state
            when {
                // As on the overview, the full-screen error and spinner are used only while no
                // report is shown; a range without a window has neither and falls to the list.
                current.report == null && current.error != null -> {
                    // Retry and the toolbar refresh both go through refreshFromUser, so the two
                    // entry points behave the same.
                    ErrorMessage(current.error, onRetry = { viewModel.refreshFromUser() })
                }
                // Once a report exists, a reload never falls back to the spinner. The top bar's
                // `loading` flag is the only sign of a refresh while the old report stays on
                // screen.
                current.report == null && current.isLoading -> LoadingIndicator()
                else -> {
                    // The rows are read once, so the item count, the key lambda and the item
                    // content all see the same list.
                    val rows = current.rows
                    // One LazyColumn holds every section, in a fixed order: filters, optional
                    // notice, totals, storage status, trend, detail header, rows, configs.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        item {
                            // Choosing CUSTOM only opens the dialog; the preset is not sent to the
                            // view model. The view model changes only when the dialog is confirmed
                            // through setCustomRange. Dismissing the dialog leaves the earlier
                            // preset and range as they were.
                            DetailFilterCard(
                                state = current,
                                onPresetChange = {
                                    if (it == EnergyRangePreset.CUSTOM) {
                                        // The same flag is set when the custom range text is
                                        // tapped, so the dialog can be reopened to edit an
                                        // existing custom range.
                                        customRangeDialog = true
                                    } else {
                                        viewModel.setPreset(it)
                                    }
                                },
                                onCustomClick = { customRangeDialog = true },
                                onTypeChange = { viewModel.setType(it) },
                            )
                        }
                        // In this branch an error can only appear together with a report, because
                        // a report-less error took the first branch. The notice therefore sits
                        // above data that is still shown from before the failure.
                        if (current.error != null) {
                            // The error is resolved to text here with asString, so the notice
                            // receives a plain String.
                            item { EnergyNotice(current.error.asString()) }
                        }
                        // Totals are drawn in every role. TotalsSection itself switches layout
                        // between energy/price tiles and charge/discharge figures.
                        item { TotalsSection(current) }
                        // Live status exists only for storage. For consumption and production this
                        // item is left out of the list entirely.
                        if (current.role == EnergyRole.STORAGE) {
                            item { StatusSection(current) }
                        }
                        item { TrendSection(current) }
                        // The details header is shown whether or not any rows follow. The empty
                        // text below then explains the gap.
                        item {
                            Text(
                                text = stringResource(R.string.energy_details),
                                modifier = Modifier.padding(horizontal = 16.dp),
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        // hasData, not the size of `rows`, decides between the bucket rows and the
                        // no-data line.
                        if (current.hasData) {
                            // One row per bucket, keyed by its start time.
                            items(
                                count = rows.size,
                                key = ItemKey({ (it as EnergyBucket).at ?: it }, rows),
                                contentType = ItemContentType(DefaultItemKey, rows),
                            ) { index ->
                                BucketRow(rows[index], current)
                            }
                        } else {
                            // Placeholder row used when the report has no data for the chosen
                            // range.
                            item {
                                Text(
                                    text = stringResource(R.string.energy_no_data),
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                        item {
                            // configId from the state marks the highlighted config. setConfig
                            // receives either a config id or null, where null means the "all"
                            // view.
                            ConfigSection(
                                configs = current.configs,
                                selectedId = current.configId,
                                storage = current.role == EnergyRole.STORAGE,
                                onSelect = { viewModel.setConfig(it) },
                            )
                        }
                    }
                }
            }
        }
    }

    // The dialog is drawn after the Scaffold, outside the LazyColumn, so it does not scroll with
    // the list. Its fields start from the state's current from/to.
    if (customRangeDialog) {
        // On confirm the flag is cleared first and then the range is sent with setCustomRange. The
        // dialog closes in the same recomposition that starts the new load.
        CustomRangeDialog(
            initialFrom = state.from,
            initialTo = state.to,
            onDismiss = { customRangeDialog = false },
            onConfirm = { from, to ->
                customRangeDialog = false
                viewModel.setCustomRange(from, to)
            },
        )
    }
}

/** 范围、类型筛选;下方是所选配置与更新时间。 */
@Composable
private fun DetailFilterCard(
    state: EnergyDetailUiState,
    onPresetChange: (EnergyRangePreset) -> Unit,
    onCustomClick: () -> Unit,
    onTypeChange: (EnergyType) -> Unit,
) {
    // One card groups the range chips, the custom range text, the type chips and the info lines.
    EnergySectionCard(title = stringResource(R.string.energy_period)) {
        EnergyPresetChips(preset = state.preset, onPresetChange = onPresetChange)
        // The range text appears only for the CUSTOM preset and is tappable, offering a second way
        // back into the dialog besides the chip.
        if (state.preset == EnergyRangePreset.CUSTOM) {
            Text(
                text = energyCustomRangeText(state.from, state.to),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onCustomClick)
                    .padding(vertical = 4.dp),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // Only usage is metered for every kind; generation and storage are electricity.
        if (state.role == EnergyRole.CONSUMPTION) {
            // Label and chips share one row with 8.dp gaps, centred vertically.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = stringResource(R.string.energy_type_label),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // There is one chip for each EnergyType entry, in declaration order. Only the chip
                // equal to state.type is selected. Tapping a chip, even the selected one, calls
                // onTypeChange.
                EnergyType.entries.forEach { t ->
                    FilterChip(
                        selected = t == state.type,
                        onClick = { onTypeChange(t) },
                        label = { Text(stringResource(t.labelRes)) },
                    )
                }
            }
        }
        // The config line is added only when configName is non-null, so the "all configs" view
        // shows just the update time.
        state.configName?.let { EnergyLine(stringResource(R.string.energy_configs), it) }
        // The update time is formatted by energyDateTime on every render; no null check is done
        // here.
        EnergyLine(stringResource(R.string.energy_last_updated), energyDateTime(state.updatedAt))
    }
}

/** 总量:按角色显示用量 / 发电量 / 充放电,以及环比、同比与费用。 */
@Composable
private fun TotalsSection(state: EnergyDetailUiState) {
    // totals is a bucket, so every value is formatted with energyBucketNumber(totals, …), which is
    // given the bucket as well as the value.
    val totals = state.totals
    // The unit follows state.type for every role. The storage totals therefore use the same unit
    // as the selected type.
    val unit = energyUnit(state.type)
    val color = energyTypeColor(state.type)
    // The when covers all three roles with no else branch. A new role will not compile until it is
    // handled here.
    when (state.role) {
        // Consumption and production share one layout. Only the labels and the money field differ,
        // as chosen by `consumption`.
        EnergyRole.CONSUMPTION, EnergyRole.PRODUCTION -> {
            val consumption = state.role == EnergyRole.CONSUMPTION
            EnergySectionCard(title = stringResource(state.type.labelRes)) {
                // Both tiles take weight 1f, so they split the row width evenly.
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    InfoTile(
                        label = stringResource(
                            if (consumption) R.string.energy_total_usage else R.string.energy_total_production,
                        ),
                        value = energyBucketNumber(totals, totals.energy),
                        unit = unit,
                        color = color,
                        modifier = Modifier.weight(1f),
                    )
                    // Usage is priced as a cost, generation as a revenue.
                    InfoTile(
                        label = stringResource(
                            if (consumption) R.string.energy_total_cost else R.string.energy_total_revenue,
                        ),
                        value = if (state.hasPrice) {
                            // With a price, consumption shows totals.cost and production shows
                            // totals.revenue. Without one, the tile shows ENERGY_EMPTY, and a note
                            // below says why.
                            energyBucketNumber(totals, if (consumption) totals.cost else totals.revenue)
                        } else {
                            ENERGY_EMPTY
                        },
                        unit = "",
                        color = orange,
                        modifier = Modifier.weight(1f),
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                // Month-on-month compares this period's energy with state.previous.energy.
                // RateLine computes the change and picks the colour.
                RateLine(stringResource(R.string.energy_mom), totals.energy, state.previous.energy)
                // Year-on-year uses the same rule against state.lastYear.energy.
                RateLine(stringResource(R.string.energy_yoy), totals.energy, state.lastYear.energy)
                if (!state.hasPrice) {
                    Text(
                        text = stringResource(R.string.energy_no_price),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
        // Storage replaces the single energy total with charge and discharge figures plus
        // state-of-charge and power extremes.
        EnergyRole.STORAGE -> {
            EnergySectionCard(title = stringResource(R.string.energy_charge_discharge)) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Charge is shown in green and discharge in orange. The trend chart's charged
                    // and discharged series use the same colours.
                    InfoTile(
                        label = stringResource(R.string.energy_total_charge),
                        value = energyBucketNumber(totals, totals.charge),
                        unit = unit,
                        color = green,
                        modifier = Modifier.weight(1f),
                    )
                    InfoTile(
                        label = stringResource(R.string.energy_total_discharge),
                        value = energyBucketNumber(totals, totals.discharge),
                        unit = unit,
                        color = orange,
                        modifier = Modifier.weight(1f),
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                // Efficiency comes ready-made from the state, not from totals, and is only
                // formatted as a percent here.
                EnergyLine(stringResource(R.string.energy_efficiency), energyPercent(state.efficiency))
                // The net change keeps the energy unit. It is formatted from the bucket like the
                // other totals.
                EnergyLine(stringResource(R.string.energy_net_change), "${energyBucketNumber(totals, totals.net)} $unit")
                // Two values share one line under a "cycles / delta" label. Cycles come from the
                // totals bucket, while the delta comes from state.cyclesDelta through
                // energyNumber.
                EnergyLine(
                    stringResource(R.string.energy_cycles) + " / " + stringResource(R.string.energy_cycles_delta),
                    "${energyBucketNumber(totals, totals.cycles)} / ${energyNumber(state.cyclesDelta)}",
                )
                // Minimum and maximum SOC are written as "min / max", each through energyPercent.
                EnergyLine(
                    stringResource(R.string.energy_min_soc) + " / " + stringResource(R.string.energy_max_soc),
                    "${energyPercent(totals.socMin)} / ${energyPercent(totals.socMax)}",
                )
                // The average SOC uses totals.soc, the same field the SOC curve is drawn from for
                // each bucket.
                EnergyLine(stringResource(R.string.energy_avg_soc), energyPercent(totals.soc))
                // Power is always labelled kW, whatever unit the selected type gives the energy
                // figures.
                EnergyLine(
                    stringResource(R.string.energy_max_charge_power),
                    "${energyBucketNumber(totals, totals.chargePowerMax)} kW",
                )
                EnergyLine(
                    stringResource(R.string.energy_max_discharge_power),
                    "${energyBucketNumber(totals, totals.dischargePowerMax)} kW",
                )
                // Cost and revenue mean something only once the configs carry storage prices.
                if (state.hasStoragePrice) {
                    // Charging is a cost and discharging a revenue. Both are taken from the totals
                    // bucket.
                    EnergyLine(stringResource(R.string.energy_charge_cost), energyBucketNumber(totals, totals.cost))
                    EnergyLine(
                        stringResource(R.string.energy_discharge_revenue),
                        energyBucketNumber(totals, totals.revenue),
                    )
                    // Arbitrage comes from the state and goes through energyNumber, not
                    // energyBucketNumber.
                    EnergyLine(stringResource(R.string.energy_arbitrage), energyNumber(state.arbitrage))
                } else {
                    // Same note as the non-storage card, shown when the configs have no storage
                    // prices.
                    Text(
                        text = stringResource(R.string.energy_no_price),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/** 变化率行:带符号的百分比,上升为红、下降为绿。 */
@Composable
private fun RateLine(label: String, current: Double?, previous: Double?) {
    // Label on the left takes the spare width; the rate sits on the right.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // energyRateDirection decides the style, and energyRateText gives the text in every
        // branch. A rise is shown red and a fall green for every role that uses RateLine. A null
        // direction is shown as plain text.
        when (energyRateDirection(current, previous)) {
            EnergyRateDirection.UP -> InfoChip(text = energyRateText(current, previous), color = red)
            EnergyRateDirection.DOWN -> InfoChip(text = energyRateText(current, previous), color = green)
            // With no direction the rate is plain medium-weight text and not a coloured chip.
            null -> Text(
                energyRateText(current, previous),
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/** 储能实时状态:全部设备的合计在前,其后每个分组。 */
@Composable
private fun StatusSection(state: EnergyDetailUiState) {
    // The status card shows its own statusError, apart from the report error. A failed status load
    // does not hide the report.
    EnergySectionCard(title = stringResource(R.string.energy_live_status)) {
        // The status error is printed first, above any groups that are still shown.
        state.statusError?.let { err ->
            Text(
                text = err.asString(),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error,
            )
        }
        // The total comes first, then the groups. listOfNotNull drops a missing total, and orEmpty
        // covers a missing status or group list. For example, a total and two groups give three
        // entries.
        val groups = listOfNotNull(state.status?.total) + state.status?.groups.orEmpty()
        // "No data" is shown only when nothing is listed and no error explains why. The two
        // messages never appear together.
        if (groups.isEmpty() && state.statusError == null) {
            Text(
                text = stringResource(R.string.energy_no_data),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // A divider goes before every entry except the first. Three entries get two dividers.
        groups.forEachIndexed { i, group ->
            if (i > 0) HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp))
            StatusGroup(group)
        }
    }
}

/**
 * Draws one status entry: its name, then SOC, capacity, power, temperature, cycles and update
 * time.
 */
@Composable
private fun StatusGroup(group: EnergyStatusGroup) {
    // A group without a name is labelled with the all-devices string.
    Text(
        text = group.name ?: stringResource(R.string.energy_all_devices),
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.Medium,
    )
    EnergyLine(stringResource(R.string.energy_soc), energyPercent(group.soc))
    // Available and rated capacity share one line, both in kWh.
    EnergyLine(
        stringResource(R.string.energy_available_capacity) + " / " + stringResource(R.string.energy_rated_capacity),
        "${energyNumber(group.available)} / ${energyNumber(group.capacity)} kWh",
    )
    // Power goes through EnergyPowerLine and not EnergyLine, unlike the other status values.
    EnergyPowerLine(label = stringResource(R.string.energy_current_power), power = group.power)
    // Temperature is formatted with one decimal place; the other numbers use energyNumber's
    // default.
    EnergyLine(stringResource(R.string.energy_temperature), "${energyNumber(group.temperature, 1)} ℃")
    EnergyLine(stringResource(R.string.energy_cycles), energyNumber(group.cycles))
    EnergyLine(stringResource(R.string.energy_last_updated), energyDateTime(group.updatedAt))
}

/** 趋势图:用量 / 发电为柱状图;储能为充放电柱状图加 SOC 曲线。 */
@Composable
private fun TrendSection(state: EnergyDetailUiState) {
    // window is the chart's time span. Without it no chart is drawn, even when rows exist.
    val window = state.window
    // Both charts use the report's granularity, so the SOC curve lines up with the bars.
    val granularity = state.report?.granularity
    // Same filter as the overview: a bucket is charted only with samples and a value.
    fun points(value: (EnergyBucket) -> Double?): List<Pair<Long, Double>> =
        state.rows.mapNotNull { b ->
            if (b.samples <= 0) return@mapNotNull null
            // A bucket with no start time cannot be placed on the time axis, so it is skipped.
            val at = b.at ?: return@mapNotNull null
            // A null value is skipped too, so a gap is never drawn as zero.
            val v = value(b) ?: return@mapNotNull null
            at to v
        }
    val storage = state.role == EnergyRole.STORAGE
    // Storage charts two series, charge and discharge, from the same filtered rows.
    val series = if (storage) {
        listOf(
            EnergySeries(stringResource(R.string.energy_charged), green, points { it.charge }),
            EnergySeries(stringResource(R.string.energy_discharged), orange, points { it.discharge }),
        )
    } else {
        // Consumption and production chart one series of bucket energy, in the type's colour.
        listOf(EnergySeries(stringResource(state.type.labelRes), energyTypeColor(state.type), points { it.energy }))
    }
    // The title resource is chosen by role, and the when covers every role.
    val title = when (state.role) {
        EnergyRole.CONSUMPTION -> R.string.energy_usage_trend
        EnergyRole.PRODUCTION -> R.string.energy_production_trend
        EnergyRole.STORAGE -> R.string.energy_charge_discharge
    }
    EnergySectionCard(title = stringResource(title)) {
        // The chart is skipped when there is no window or when every series is empty. For storage,
        // one discharged point with no charged points still draws the chart.
        if (window == null || series.all { it.points.isEmpty() }) {
            Text(
                text = stringResource(R.string.energy_no_data),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Returning from the card's content lambda ends the card here, so neither chart is
            // drawn.
            return@EnergySectionCard
        }
        // Energy is drawn as bars. The legend is shown only for storage, where two series have to
        // be told apart.
        EnergySeriesChart(
            series = series,
            fromAt = window.first,
            toAt = window.second,
            unit = energyUnit(state.type),
            granularity = granularity,
            bar = true,
            showLegend = storage,
        )
        // SOC points are built only for storage. For other roles the list is empty and the SOC
        // chart is left out.
        val soc = if (storage) points { it.soc } else emptyList()
        if (soc.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.energy_soc),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The SOC line uses a fixed 0–100 range and a shorter height. It shares the window, so
            // its time axis matches the bars above.
            EnergySeriesChart(
                series = listOf(EnergySeries(stringResource(R.string.energy_soc), brandGreen, soc)),
                fromAt = window.first,
                toAt = window.second,
                unit = "%",
                granularity = granularity,
                height = 120.dp,
                minOverride = 0.0,
                maxOverride = 100.0,
                showLegend = false,
            )
        }
    }
}

/** 明细行:时间段 + 该时段的量(储能为充 / 放),有价格时附费用或收益。 */
@Composable
private fun BucketRow(bucket: EnergyBucket, state: EnergyDetailUiState) {
    // The row uses the same unit source as the totals, state.type.
    val unit = energyUnit(state.type)
    // Storage rows show "charge / discharge" under one unit. Other roles show the single energy
    // value.
    val value = when (state.role) {
        EnergyRole.STORAGE ->
            "${energyBucketNumber(bucket, bucket.charge)} / ${energyBucketNumber(bucket, bucket.discharge)} $unit"
        else -> "${energyBucketNumber(bucket, bucket.energy)} $unit"
    }
    // Which money value is shown depends on both role and price. Consumption shows cost and
    // production shows revenue, both when hasPrice is true. Storage shows revenue only, and only
    // when hasStoragePrice is true.
    val money = when {
        state.role == EnergyRole.CONSUMPTION && state.hasPrice -> bucket.cost
        state.role == EnergyRole.PRODUCTION && state.hasPrice -> bucket.revenue
        state.role == EnergyRole.STORAGE && state.hasStoragePrice -> bucket.revenue
        else -> null
    }
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The time label depends on granularity, so the same timestamp can read as an hour, a
            // day or a month.
            Text(
                text = energyBucketLabel(bucket.at, state.report?.granularity),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            // The money text is left out when no price applies or when the bucket's field is null.
            if (money != null) {
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    energyBucketNumber(bucket, money),
                    style = MaterialTheme.typography.bodySmall,
                    color = orange,
                )
            }
        }
    }
}

/** 计量配置:点一项只看该配置,"全部"恢复合计。 */
@Composable
private fun ConfigSection(
    configs: List<EnergyConfigSummary>,
    selectedId: String?,
    storage: Boolean,
    onSelect: (String?) -> Unit,
) {
    // The "all" action appears only while a config is selected. It calls onSelect(null) to return
    // to the totals for all configs.
    EnergySectionCard(
        title = stringResource(R.string.energy_configs),
        action = if (selectedId != null) {
            { TextButton(onClick = { onSelect(null) }) { Text(stringResource(R.string.energy_all)) } }
        } else {
            null
        },
    ) {
        // The empty text is shown when there are no configs. The loop below then draws nothing.
        if (configs.isEmpty()) {
            Text(
                text = stringResource(R.string.energy_no_configs),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // Dividers go between configs, none before the first.
        configs.forEachIndexed { i, config ->
            if (i > 0) HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))
            // The whole block is clickable. Tapping the selected config sends its id again, and
            // does not clear the selection.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(config.id) }
                    .padding(vertical = 4.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A config without a name shows ENERGY_EMPTY. The selected config is
                    // highlighted by matching its id against selectedId.
                    Text(
                        text = config.name ?: ENERGY_EMPTY,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                        color = if (config.id == selectedId) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onSurface
                        },
                    )
                    // Only an explicit false shows the disabled chip. A null enabled value gets
                    // the green enabled chip.
                    if (config.enabled == false) {
                        InfoChip(text = stringResource(R.string.energy_disabled), color = red)
                    } else {
                        InfoChip(text = stringResource(R.string.energy_enabled), color = green)
                    }
                }
                // Storage configs have separate charge and discharge prices; other roles show the
                // single price.
                if (storage) {
                    EnergyLine(stringResource(R.string.energy_charge_price), energyNumber(config.chargePrice))
                    EnergyLine(stringResource(R.string.energy_discharge_price), energyNumber(config.dischargePrice))
                } else {
                    EnergyLine(stringResource(R.string.energy_price), energyNumber(config.price))
                }
                // The hours are joined with the hours string. A null periodHours shows
                // ENERGY_EMPTY.
                EnergyLine(
                    stringResource(R.string.energy_period),
                    config.periodHours?.let { "$it ${stringResource(R.string.energy_hours)}" } ?: ENERGY_EMPTY,
                )
                // A null points count shows ENERGY_EMPTY; otherwise the number is shown as it is.
                EnergyLine(stringResource(R.string.energy_points), config.points?.toString() ?: ENERGY_EMPTY)
            }
        }
    }
}
