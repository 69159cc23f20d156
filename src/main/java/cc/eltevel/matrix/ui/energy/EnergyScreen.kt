/*
 * Renders the energy overview for one root id. It starts a load on the view model, collects its UI
 * state, and draws one of three things: a full-screen error, a loading indicator, or a scrolling
 * list with the range filter, total tiles and per-resource sections with charts. Data flows one
 * way, from viewModel.uiState into the composables. User actions go back only through load,
 * refreshFromUser, setPreset and setCustomRange, or leave through onBack and onNavigateToDetail.
 * The custom range dialog is driven by a local remembered flag, so choosing the custom preset
 * opens the dialog first, and only a confirm reaches the view model.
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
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
import cc.eltevel.matrix.data.api.EnergySummaryPoint
import cc.eltevel.matrix.data.api.EnergySummaryStorage
import cc.eltevel.matrix.ui.components.CustomRangeDialog
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.InfoChip
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.core.asString
import cc.eltevel.matrix.ui.theme.blue500
import cc.eltevel.matrix.ui.theme.blue600
import cc.eltevel.matrix.ui.theme.brandGreen
import cc.eltevel.matrix.ui.theme.green
import cc.eltevel.matrix.ui.theme.orange

/**
 * 能源总览:总计卡片 + 电力/燃气/用水/储能分区及折线图,分析入口跳转到对应分析页。
 */
@Composable
fun EnergyScreen(
    rootId: String,
    onBack: () -> Unit,
    onNavigateToDetail: (EnergyRole) -> Unit = {},
    viewModel: EnergySummaryViewModel = viewModel(),
) {
    // Keyed on rootId, so load runs in a coroutine on first composition and runs again whenever
    // rootId changes. The previous effect is cancelled at that point; plain recompositions do not
    // reload.
    LaunchedEffect(rootId) { viewModel.load(rootId) }

    // Every read of state below recomposes when the view model emits a new UI state.
    val state by viewModel.uiState.collectAsState()
    // Held with remember, not rememberSaveable, so the open dialog survives recomposition but not
    // a configuration change or process recreation.
    var customRangeDialog by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            Surface(
                modifier = Modifier.fillMaxWidth().statusBarsPadding(),
                color = MaterialTheme.colorScheme.surface,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    Text(
                        text = stringResource(R.string.energy_title),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                    )
                    // The spinner sits in the top bar, so a reload can show progress while the
                    // previously loaded content stays visible below.
                    if (state.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp).padding(end = 4.dp),
                            strokeWidth = 2.dp,
                        )
                    }
                    // The toolbar refresh and the error retry both go through refreshFromUser, so
                    // a user-triggered reload has a single entry point.
                    IconButton(onClick = { viewModel.refreshFromUser() }) {
                        Icon(Icons.Default.Refresh, contentDescription = null)
                    }
                }
            }
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // A delegated property like state cannot be smart cast, so copying it into a local val
            // lets the branches below treat error and summary as non-null once they are checked.
            val current = state
            when {
                // The full-screen error is used only when nothing has loaded yet. If a summary
                // exists, the error is shown as a notice above the existing data instead.
                current.summary == null && current.error != null -> {
                    ErrorMessage(
                        current.error,
                        onRetry = { viewModel.refreshFromUser() },
                    )
                }
                // No summary and no error means the first result has not arrived yet, so a spinner
                // fills the screen.
                current.summary == null -> {
                    LoadingIndicator()
                }
                else -> {
                    // Totals are split into rows of two tiles. For example, five totals become
                    // [[a,b],[c,d],[e]], and the last row has a single tile; an empty list
                    // produces no rows.
                    val overviewTotals = current.totals.chunked(2)
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        item {
                            SummaryFilterCard(
                                preset = current.preset,
                                customFrom = current.customFrom,
                                customTo = current.customTo,
                                onPresetChange = {
                                    if (it == EnergyRangePreset.CUSTOM) {
                                        customRangeDialog = true
                                    } else {
                                        viewModel.setPreset(it)
                                    }
                                },
                                onCustomClick = { customRangeDialog = true },
                            )
                        }
                        // The notice is reached only when summary is non-null here, so the user
                        // sees the error alongside data that may be stale.
                        if (current.error != null) {
                            item { EnergyNotice(current.error.asString()) }
                        }
                        items(overviewTotals) { pair ->
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                // Each tile takes weight 1, so two tiles split the row width
                                // equally.
                                pair.forEach { kpi ->
                                    InfoTile(
                                        label = stringResource(kpi.labelRes),
                                        value = energyNumber(kpi.value),
                                        unit = energyUnit(kpi.type),
                                        color = energyTypeColor(kpi.type),
                                        modifier = Modifier.weight(1f),
                                    )
                                }
                                // For an odd final row, the spacer takes the second half of the
                                // row so the lone tile stays half width instead of stretching.
                                if (pair.size < 2) {
                                    Spacer(Modifier.weight(1f))
                                }
                            }
                        }
                        // Usage and generation are converted separately. Either one may be empty,
                        // and an empty series is still passed to the chart while the other has
                        // points.
                        item {
                            val cons = energyPoints(current.consumption)
                            val prod = energyPoints(current.production)
                            EnergySectionCard(
                                title = stringResource(R.string.energy_type_electricity),
                            ) {
                                // This row and the next are the only entry points into the
                                // consumption and production analysis pages; the whole row is the
                                // tap target.
                                EnergyLinkRow(
                                    label = stringResource(R.string.energy_usage_electricity),
                                    value = energyNumber(current.electricityUsage),
                                    unit = energyUnit(EnergyType.ELECTRICITY),
                                    onClick = { onNavigateToDetail(EnergyRole.CONSUMPTION) },
                                )
                                EnergyLinkRow(
                                    label = stringResource(R.string.energy_generation_electricity),
                                    value = energyNumber(current.electricityGeneration),
                                    unit = energyUnit(EnergyType.ELECTRICITY),
                                    onClick = { onNavigateToDetail(EnergyRole.PRODUCTION) },
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                // window is a pair whose first and second become the chart's
                                // fromAt and toAt, so without it no chart can be drawn even if
                                // points exist.
                                val window = current.window
                                // The chart is shown when at least one of the two series has
                                // points. Otherwise the section falls back to the no-data text.
                                if (window != null && (cons.isNotEmpty() || prod.isNotEmpty())) {
                                    EnergySeriesChart(
                                        series = listOf(
                                            EnergySeries(
                                                stringResource(R.string.energy_usage_electricity),
                                                blue500,
                                                cons,
                                            ),
                                            EnergySeries(
                                                stringResource(R.string.energy_generation_electricity),
                                                green,
                                                prod,
                                            ),
                                        ),
                                        fromAt = window.first,
                                        toAt = window.second,
                                        unit = energyUnit(EnergyType.ELECTRICITY),
                                        granularity = current.granularity,
                                        height = 150.dp,
                                    )
                                } else {
                                    Text(
                                        text = stringResource(R.string.energy_no_data),
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            }
                        }
                        item {
                            // Gas points go through the same filtering as electricity, so points
                            // with no samples, timestamp or value are dropped before charting.
                            val series = energyPoints(current.gas)
                            EnergySectionCard(
                                title = stringResource(R.string.energy_gas_consumption),
                            ) {
                                // The label resource changes with isToday, while the value shown
                                // is always gasUsage.
                                EnergyValueLine(
                                    label = stringResource(energyUsageLabelRes(current.isToday)),
                                    value = energyNumber(current.gasUsage),
                                    unit = energyUnit(EnergyType.GAS),
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                val window = current.window
                                // Unlike electricity, this section has a single series, so the
                                // chart is drawn only when that series has at least one point.
                                if (window != null && series.isNotEmpty()) {
                                    EnergySeriesChart(
                                        series = listOf(
                                            EnergySeries(
                                                stringResource(R.string.energy_gas_consumption),
                                                orange,
                                                series,
                                            ),
                                        ),
                                        fromAt = window.first,
                                        toAt = window.second,
                                        unit = energyUnit(EnergyType.GAS),
                                        granularity = current.granularity,
                                        height = 120.dp,
                                        fillArea = true,
                                        showLegend = false,
                                    )
                                } else {
                                    Text(
                                        text = stringResource(R.string.energy_no_data),
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            }
                        }
                        item {
                            // Water mirrors the gas section with its own series, value and colour.
                            val series = energyPoints(current.water)
                            EnergySectionCard(
                                title = stringResource(R.string.energy_water_consumption),
                            ) {
                                EnergyValueLine(
                                    label = stringResource(energyUsageLabelRes(current.isToday)),
                                    value = energyNumber(current.waterUsage),
                                    unit = energyUnit(EnergyType.WATER),
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                val window = current.window
                                if (window != null && series.isNotEmpty()) {
                                    EnergySeriesChart(
                                        series = listOf(
                                            EnergySeries(
                                                stringResource(R.string.energy_water_consumption),
                                                blue600,
                                                series,
                                            ),
                                        ),
                                        fromAt = window.first,
                                        toAt = window.second,
                                        unit = energyUnit(EnergyType.WATER),
                                        granularity = current.granularity,
                                        height = 120.dp,
                                        fillArea = true,
                                        showLegend = false,
                                    )
                                } else {
                                    Text(
                                        text = stringResource(R.string.energy_no_data),
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            }
                        }
                        item {
                            // storage may be null. In that case every storage figure passed to
                            // StorageSummary below becomes null.
                            val storage: EnergySummaryStorage? = current.storage
                            // State-of-charge points are filtered here instead of through
                            // energyPoints because they carry soc rather than energy. A point is
                            // dropped if soc or at is null, or if samples is null or not positive;
                            // null samples count as 0.
                            val soc = current.storageSeries
                                .mapNotNull { point ->
                                    val soc = point.soc ?: return@mapNotNull null
                                    val t = point.at ?: return@mapNotNull null
                                    if ((point.samples ?: 0) <= 0) return@mapNotNull null
                                    t to soc
                                }
                            // The action button is the storage section's only navigation entry,
                            // unlike the electricity rows, which are tappable themselves.
                            EnergySectionCard(
                                title = stringResource(R.string.energy_storage_status),
                                action = {
                                    TextButton(onClick = { onNavigateToDetail(EnergyRole.STORAGE) }) {
                                        Text(stringResource(R.string.common_detail))
                                    }
                                },
                            ) {
                                StorageSummary(
                                    soc = storage?.soc,
                                    available = storage?.available,
                                    capacity = storage?.capacity,
                                    power = storage?.power,
                                    charge = current.summary.charge,
                                    discharge = current.summary.discharge,
                                    isToday = current.isToday,
                                )
                                val window = current.window
                                // The spacer is inside the condition here, so a section without a
                                // SOC chart ends directly after the summary with no trailing gap.
                                if (window != null && soc.isNotEmpty()) {
                                    Spacer(modifier = Modifier.height(8.dp))
                                    // The y axis is pinned to 0..100 through minOverride and
                                    // maxOverride, so SOC is always drawn on a fixed percentage
                                    // scale instead of being fitted to the data.
                                    EnergySeriesChart(
                                        series = listOf(
                                            EnergySeries(
                                                stringResource(R.string.energy_soc),
                                                brandGreen,
                                                soc,
                                            ),
                                        ),
                                        fromAt = window.first,
                                        toAt = window.second,
                                        unit = "%",
                                        granularity = current.granularity,
                                        height = 120.dp,
                                        minOverride = 0.0,
                                        maxOverride = 100.0,
                                        showLegend = false,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The dialog is placed outside the Scaffold content, so it is shown whatever loading or error
    // branch is active. It is seeded from the latest customFrom and customTo each time it opens.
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
}

/** 功率行:标签 + 功率值,按方向显示充电 / 放电标签。 */
@Composable
fun EnergyPowerLine(label: String, power: Double?) {
    // Shows the power value with a fixed kW suffix, then adds a chip only when
    // energyPowerDirection reports a direction.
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
        // energyNumber receives the nullable power directly, so how null is rendered depends on
        // that helper, and the kW suffix is always appended.
        Text(
            text = "${energyNumber(power)} kW",
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Medium,
        )
        // A null direction adds nothing, so no spacer is left dangling after the value.
        when (energyPowerDirection(power)) {
            EnergyPowerDirection.CHARGE -> {
                Spacer(modifier = Modifier.width(6.dp))
                InfoChip(text = stringResource(R.string.energy_charging), color = green)
            }
            EnergyPowerDirection.DISCHARGE -> {
                Spacer(modifier = Modifier.width(6.dp))
                InfoChip(text = stringResource(R.string.energy_discharging), color = orange)
            }
            null -> Unit
        }
    }
}

/** 时间范围预设卡片;自定义范围时显示可点击的时间段文本。 */
@Composable
private fun SummaryFilterCard(
    preset: EnergyRangePreset,
    customFrom: Long?,
    customTo: Long?,
    onPresetChange: (EnergyRangePreset) -> Unit,
    onCustomClick: () -> Unit,
) {
    // A flat card with zero elevation and the surface colour, padded to line up with the tiles and
    // sections below.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            // The chip callback goes straight to the caller, which decides whether a tap sets a
            // preset or opens the custom range dialog.
            EnergyPresetChips(preset = preset, onPresetChange = onPresetChange)
            // The range text appears only for the CUSTOM preset. Tapping it reopens the dialog so
            // the user can adjust the current range.
            if (preset == EnergyRangePreset.CUSTOM) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = energyCustomRangeText(customFrom, customTo),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onCustomClick)
                        .padding(vertical = 4.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
        }
    }
}

/** 分析入口行:标签 + 当期总量 + 单位,整行点击进入分析页。 */
@Composable
private fun EnergyLinkRow(label: String, value: String, unit: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the tap target and the whole
    // row, including its margins, navigates.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            unit,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The trailing arrow marks the row as navigable; it has no handler of its own.
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.size(18.dp),
        )
    }
}

/**
 * Same label, value and unit layout as EnergyLinkRow, but not clickable, with no arrow and tighter
 * vertical padding. Used for values that have no analysis page.
 */
@Composable
private fun EnergyValueLine(label: String, value: String, unit: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            unit,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Draws the SOC ring on the left and three text lines on the right: capacity, net power with
 * direction, and charge/discharge totals whose labels depend on isToday.
 */
@Composable
private fun StorageSummary(
    soc: Double?,
    available: Double?,
    capacity: Double?,
    power: Double?,
    charge: Double?,
    discharge: Double?,
    isToday: Boolean,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(84.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The lambda form of progress is read when the ring is drawn.
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                progress = { ((soc ?: 0.0) / 100.0).coerceIn(0.0, 1.0).toFloat() },
                strokeWidth = 6.dp,
                trackColor = MaterialTheme.colorScheme.surfaceVariant,
            )
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = energyPercent(soc, 0),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = stringResource(R.string.energy_soc),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The label joins two string resources with " / " so the values line up as available
            // over rated capacity, both in kWh.
            EnergyLine(
                stringResource(R.string.energy_available_capacity) +
                    " / " +
                    stringResource(R.string.energy_rated_capacity),
                "${energyNumber(available)} / ${energyNumber(capacity)} kWh",
            )
            // Reuses the public power line, so the charge or discharge chip logic is shared with
            // any other caller.
            EnergyPowerLine(
                label = stringResource(R.string.energy_current_net_power),
                power = power,
            )
            // Label resources switch with isToday, but the values are always the charge and
            // discharge totals from the summary.
            EnergyLine(
                stringResource(energyChargeLabelRes(isToday)) +
                    " / " +
                    stringResource(energyDischargeLabelRes(isToday)),
                "${energyNumber(charge)} / ${energyNumber(discharge)} kWh",
            )
        }
    }
}

/** 只保留有时间戳、有数值且样本数 > 0 的点。 */
private fun energyPoints(points: List<EnergySummaryPoint>?): List<Pair<Long, Double>> =
    (points ?: emptyList()).mapNotNull { p ->
        if ((p.samples ?: 0) <= 0) return@mapNotNull null
        // The samples check runs first, so a point with null or zero samples is dropped even if it
        // has a timestamp and value.
        val at = p.at ?: return@mapNotNull null
        val value = p.energy ?: return@mapNotNull null
        // Pairs are (timestamp, energy), the shape EnergySeries expects. Input order is kept, and
        // a null list yields an empty result.
        at to value
    }
