/*
 * Draws one dashboard card from its render data: a title, then either the card's render message
 * or the body its type calls for (a big number, a reading with its sampling time, a line, or a
 * donut with its legend). See MobileRenderFormat for the data each type reads.
 */
package cc.eltevel.matrix.ui.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.ui.theme.blue500
import cc.eltevel.matrix.ui.theme.blue600
import cc.eltevel.matrix.ui.theme.brandGreen
import cc.eltevel.matrix.ui.theme.green
import cc.eltevel.matrix.ui.theme.orange
import cc.eltevel.matrix.ui.theme.red
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Slice colours are picked by slice index modulo six, so an arc and its legend dot always share a
 * colour. A seventh slice (index 6) wraps back to blue500.
 */
private val sliceColors = listOf(blue500, green, orange, red, brandGreen, blue600)
/**
 * Shows month-day and 24-hour time with no year. It is applied after the sample instant is
 * converted to the device's time zone.
 */
private val sampledAtFormat = DateTimeFormatter.ofPattern("MM-dd HH:mm")

/**
 * 看板卡片。
 *
 * @param raw 该卡片的渲染数据（可空）
 * @param msg 渲染失败说明；非空时只显示它
 */
@Composable
fun DashboardWidgetHost(
    w: MobileDashboardWidget,
    raw: Any?,
    msg: String?,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes the card. The content column inside always fills the card's
    // width, with 12dp padding.
    Card(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A null or blank title draws no title row, so the body starts at the top of the card.
            if (!w.title.isNullOrBlank()) {
                Text(
                    text = w.title,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            when {
                // A render message wins over any data: even when raw is present, only the message
                // is shown.
                msg != null -> Hint(msg)
                // Missing data gets the no-data hint before the type is checked. A type not listed
                // below gets the unknown-type hint. sliceLimit is read from config as any Number
                // and cut to Int; a missing or non-number value passes null to truncateSlices.
                raw == null -> Hint(stringResource(R.string.home_empty_no_data))
                else -> when (w.type) {
                    "STAT" -> StatBody(MobileRenderFormat.reading(raw))
                    "DEVICE", "SERVICE" -> ReadingBody(MobileRenderFormat.reading(raw), half = w.size == "HALF")
                    "LINE" -> LineBody(MobileRenderFormat.points(raw), MobileRenderFormat.unit(raw))
                    "DISTRIBUTION" -> SliceBody(
                        truncateSlices(
                            MobileRenderFormat.slices(raw),
                            (w.config["sliceLimit"] as? Number)?.toInt(),
                            stringResource(R.string.home_donut_other),
                        ),
                    )
                    else -> Hint(stringResource(R.string.home_card_unknown_type))
                }
            }
        }
    }
}

@Composable
private fun Hint(text: String) {
    // Small secondary text, used for every hint and empty state and for the line chart's latest
    // value.
    Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
private fun StatBody(r: MobileRenderFormat.Reading) {
    // Bottom alignment sets the small unit at the foot of the large value. The unit's extra 4dp
    // bottom padding lifts it toward the value's baseline.
    Row(verticalAlignment = Alignment.Bottom) {
        // A reading without a value shows "--" rather than an empty row.
        Text(r.value ?: "--", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.SemiBold)
        // With no unit, no second Text is drawn. A present unit gets a leading space, so value 42
        // with unit kWh reads "42 kWh".
        if (r.unit != null) {
            Text(
                " ${r.unit}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 4.dp),
            )
        }
    }
}

@Composable
private fun ReadingBody(r: MobileRenderFormat.Reading, half: Boolean) {
    // Device and service cards draw the same value-and-unit body as STAT cards, then may add when
    // the value was sampled.
    StatBody(r)
    // The time line is drawn only when fdShowsRecordedAt returns true for the time and for whether
    // the card is HALF.
    if (fdShowsRecordedAt(r.recordedAt, half)) {
        // Epoch milliseconds are converted to the device's default zone before formatting.
        val at = Instant.ofEpochMilli(r.recordedAt!!).atZone(ZoneId.systemDefault()).format(sampledAtFormat)
        Hint(stringResource(R.string.home_sampled_at, at))
    }
}

/** 折线：按时间铺满宽度，纵轴取数据的最小到最大值。 */
@Composable
private fun LineBody(points: List<MobileRenderFormat.Point>, unit: String?) {
    // An empty list returns early, because first, last, minOf and maxOf below throw on an empty
    // list.
    if (points.isEmpty()) {
        Hint(stringResource(R.string.home_empty_no_data))
        return
    }
    // The theme colour is read here because the Canvas draw block is not composable and cannot
    // read MaterialTheme.
    val color = MaterialTheme.colorScheme.primary
    val last = points.last()
    // The text above the chart is the newest point's value, plus the unit when there is one.
    Hint(MobileRenderFormat.valueText(last.value) + (unit?.let { " $it" } ?: ""))
    Canvas(modifier = Modifier.fillMaxWidth().height(96.dp)) {
        // The x axis runs from the first point's time to the last point's time.
        val t0 = points.first().at
        // The span is at least 1 ms, so points that all share one time don't divide by zero.
        val tSpan = (last.at - t0).coerceAtLeast(1L).toFloat()
        val vMin = points.minOf { it.value }
        // A flat series has span 0 and falls back to 1.0. Every point then has (v - vMin) = 0 and
        // sits on the bottom edge.
        val vSpan = (points.maxOf { it.value } - vMin).takeIf { it > 0 } ?: 1.0
        // Canvas y grows downward, so the value fraction is subtracted from the height. With
        // values from 10 to 30, a point at 20 lands at half height and 30 at the top edge. A
        // single point is centred horizontally.
        fun at(p: MobileRenderFormat.Point) = Offset(
            x = if (points.size == 1) size.width / 2 else (p.at - t0) / tSpan * size.width,
            y = size.height - ((p.value - vMin) / vSpan).toFloat() * size.height,
        )
        val path = Path()
        // The first point starts the path; each later point adds a segment from the one before it.
        points.forEachIndexed { i, p -> at(p).let { if (i == 0) path.moveTo(it.x, it.y) else path.lineTo(it.x, it.y) } }
        // The stroke width is given in dp and converted to pixels for the current density.
        drawPath(path, color, style = Stroke(width = 2.dp.toPx()))
    }
}

/** 环形图 + 图例（名称与数量）。 */
@Composable
private fun SliceBody(slices: List<MobileRenderFormat.Slice>) {
    // This is the sum of all counts; each slice's sweep is its share of this total.
    val total = slices.sumOf { it.count }
    // A zero or negative total draws no donut, which also keeps the sweep division below away from
    // zero.
    if (total <= 0) {
        Hint(stringResource(R.string.home_empty_no_data))
        return
    }
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The donut is a fixed 72dp square; the legend takes the rest of the row.
        Canvas(modifier = Modifier.size(72.dp)) {
            val stroke = 14.dp.toPx()
            // -90 degrees is the top of the circle, because drawArc measures clockwise from the 3
            // o'clock position.
            var start = -90f
            slices.forEachIndexed { i, s ->
                val sweep = 360f * s.count / total
                // The oval is inset by half the stroke on each side so the thick ring stays inside
                // the canvas. A 72dp canvas with a 14dp stroke gives a 58dp oval offset by 7dp.
                // useCenter false draws a ring segment, not a wedge.
                drawArc(
                    color = sliceColors[i % sliceColors.size],
                    startAngle = start,
                    sweepAngle = sweep,
                    useCenter = false,
                    topLeft = Offset(stroke / 2, stroke / 2),
                    size = androidx.compose.ui.geometry.Size(size.width - stroke, size.height - stroke),
                    style = Stroke(width = stroke),
                )
                // Each slice starts where the previous one ended. Counts 3 and 1 give a total of
                // 4, with sweeps of 270 and 90 degrees that close the ring at 360.
                start += sweep
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Legend rows follow the same order and colour index as the arcs.
            slices.forEachIndexed { i, s ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(8.dp).background(sliceColors[i % sliceColors.size], CircleShape))
                    // Label and count are separated by two spaces and truncated to a single line.
                    Text(
                        "  ${s.label}  ${s.count}",
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
