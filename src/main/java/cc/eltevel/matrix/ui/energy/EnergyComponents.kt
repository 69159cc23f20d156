/*
 * Small building blocks shared by the energy overview and the energy analysis screen: the notice
 * strip, the figure tile, the titled section card, the range preset chips and the label/value
 * line. energyTypeColor gives each metered kind the colour its charts use, so a tile and its
 * chart agree.
 */
package cc.eltevel.matrix.ui.energy

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.data.api.EnergySummaryTotal
import cc.eltevel.matrix.ui.theme.blue500
import cc.eltevel.matrix.ui.theme.blue600
import cc.eltevel.matrix.ui.theme.orange
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 提示条:有数据时把错误显示在数据上方,而不是占满整屏。 */
@Composable
fun EnergyNotice(text: String) {
    // The error-container colours mark it as an error. It spans the width, less a 16dp margin on
    // each side.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onErrorContainer,
        )
    }
}

/** 指标卡片:标签在上,数值(取 [color])与单位在下。 */
@Composable
fun InfoTile(label: String, value: String, unit: String, color: Color, modifier: Modifier = Modifier) {
    // A flat card with zero elevation on the surface colour. The caller's modifier decides its
    // size, for example equal weights for tiles in a row.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                text = label,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Bottom alignment, plus the unit's 3dp bottom padding, sets the small unit near the
            // foot of the large value.
            Row(verticalAlignment = Alignment.Bottom) {
                Text(value, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = color)
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    unit,
                    modifier = Modifier.padding(bottom = 3.dp),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/** 总量卡片:一个汇总总量,标签、单位与颜色都由它的键与能源类型决定。 */
@Composable
fun EnergyTotalCard(total: EnergySummaryTotal, modifier: Modifier = Modifier) {
    // Each part of the tile comes from the total. The label and number come from labelRes and
    // value, and the unit and colour come from its type. A gas total is therefore drawn in orange,
    // like the gas chart.
    InfoTile(
        label = stringResource(total.labelRes),
        value = energyNumber(total.value),
        unit = energyUnit(total.type),
        color = energyTypeColor(total.type),
        modifier = modifier,
    )
}

/** The colour each kind is charted in: electricity blue, gas orange, water a darker blue. */
fun energyTypeColor(type: EnergyType): Color = when (type) {
    // The when has no else branch. Adding a kind to EnergyType stops this from compiling until the
    // new kind gets a colour.
    EnergyType.ELECTRICITY -> blue500
    EnergyType.GAS -> orange
    EnergyType.WATER -> blue600
}

/** 分区卡片:标题行(右侧可放操作)+ 内容。 */
@Composable
fun EnergySectionCard(
    title: String,
    action: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            // The title row has a fixed height of 36dp, so cards line up whether or not they have
            // an action. The weighted title fills the free width and pushes the action to the
            // right end.
            Row(
                modifier = Modifier.fillMaxWidth().height(36.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                )
                // With no action, the row holds only the title.
                action?.invoke()
            }
            content()
        }
    }
}

/** 时间范围预设:横向滚动的一排标签,自定义也在其中;点击交给调用方决定。 */
@Composable
fun EnergyPresetChips(preset: EnergyRangePreset, onPresetChange: (EnergyRangePreset) -> Unit) {
    // The row scrolls sideways, so every preset stays reachable on narrow screens. The scroll
    // position is remembered across recompositions.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A chip is selected when it equals preset. A click only reports that chip, the custom one
        // included, and leaves any dialog to the caller.
        energyRangePresets.forEach { p ->
            FilterChip(
                selected = p == preset,
                onClick = { onPresetChange(p) },
                label = { Text(stringResource(p.labelRes)) },
            )
        }
    }
}

/**
 * The custom range as days, "2024-05-01 ~ 2024-05-07"; a missing end shows the placeholder.
 * customTo is inclusive, so the last day shown is the day it falls on.
 */
fun energyCustomRangeText(customFrom: Long?, customTo: Long?): String {
    // A null, zero or negative time shows ENERGY_EMPTY. Other times are formatted in the default
    // locale and time zone, so a time near midnight can fall on different days in different zones.
    fun day(at: Long?) =
        if (at == null || at <= 0L) ENERGY_EMPTY
        else SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(at))
    // The two days are joined by a spaced tilde. With customFrom null, ENERGY_EMPTY stands before
    // the tilde and the end day after it.
    return "${day(customFrom)} ~ ${day(customTo)}"
}

/** 标签 + 数值的一行,与功率行同样的版式。 */
@Composable
fun EnergyLine(label: String, value: String) {
    // The weighted label takes the free width and pushes the value to the right edge.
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
        Text(value, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium)
    }
}
