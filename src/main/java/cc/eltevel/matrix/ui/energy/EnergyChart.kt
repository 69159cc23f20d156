/*
 * Draws energy time series in Compose as either lines or grouped bars, with dashed grid lines,
 * numeric Y labels, time X labels and an optional colour legend. EnergySeriesChart places the
 * legend row above EnergyChartCanvas. The canvas works out the padding, picks a Y range and builds
 * two mappers that turn a time and a value into pixels. It passes those mappers to drawBars or
 * drawEnergyLine, so the bars, lines and labels all share the same min, range and span. Label text
 * comes from energyNumber and energyBucketLabel.
 */
package cc.eltevel.matrix.ui.energy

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

/**
 * Time-series chart with real axes: numeric Y labels + grid lines, time X labels,
 * and a colour legend (one entry per series).
 */
@Composable
fun EnergySeriesChart(
    series: List<EnergySeries>,
    fromAt: Long,
    toAt: Long,
    unit: String,
    granularity: String?,
    modifier: Modifier = Modifier,
    height: Dp = 160.dp,
    bar: Boolean = false,
    /** With maxOverride (and maxOverride > minOverride), pins the Y axis instead of auto-fitting. */
    minOverride: Double? = null,
    maxOverride: Double? = null,
    /** When false, no time labels are drawn under the plot. */
    showTimeAxis: Boolean = true,
    showLegend: Boolean = true,
    /** When true, the area under each line is filled with a light tint of its colour. */
    fillArea: Boolean = false,
) {
    Column(modifier.fillMaxWidth()) {
        // The legend is shown when at least one series has points, but it then lists every series,
        // including empty ones.
        if (showLegend && series.any { it.points.isNotEmpty() }) {
            Row(
                Modifier.padding(start = 4.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                series.forEach { s ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(Modifier.size(8.dp).background(s.color, CircleShape))
                        Text(
                            s.label, color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }
        // The canvas always gets the full height passed in, so the legend row adds to the chart's
        // total height.
        EnergyChartCanvas(
            series, fromAt, toAt, unit, granularity, height, bar, minOverride, maxOverride, showTimeAxis, fillArea,
        )
    }
}

@Composable
private fun EnergyChartCanvas(
    series: List<EnergySeries>,
    from: Long,
    to: Long,
    unit: String,
    granularity: String?,
    height: Dp,
    bar: Boolean,
    yMin: Double?,
    yMax: Double?,
    showTimeAxis: Boolean,
    fillArea: Boolean,
) {
    // One measurer serves every label, and each label is measured before it is drawn so it can be
    // aligned by its actual size.
    val measurer = rememberTextMeasurer()
    val axisStyle = TextStyle(
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 9.sp,
    )
    val gridColor = MaterialTheme.colorScheme.outlineVariant

    Canvas(
        Modifier
            .fillMaxWidth()
            .height(height)
    ) {
        // Y labels are right-aligned 6dp to the left of padLeft, so this padding is all the room
        // they have.
        val padLeft = 52.dp.toPx()
        val padRight = 10.dp.toPx()
        val padBottom = if (showTimeAxis) 22.dp.toPx() else 8.dp.toPx()
        val padTop = 14.dp.toPx()
        val right = size.width - padRight
        val bottom = size.height - padBottom
        val plotW = right - padLeft
        val plotH = bottom - padTop
        // Clamping to 1 keeps xOf from dividing by zero when from equals to.
        val span = (to - from).coerceAtLeast(1L)

        val all = series.flatMap { it.points }
        // These are null only when every series is empty.
        val rawMin = all.minOfOrNull { it.second }
        val rawMax = all.maxOfOrNull { it.second }
        // Fixed axis when provided; otherwise auto-fit the data.
        val min: Double
        val max: Double
        // The cases are checked in order. A pinned axis wins. With no data the range is 0..1.
        // Spread data gets 10% padding on each side, so 20..120 becomes 10..130. Flat data is
        // widened by 1, so all values at 5 become 4..6. An inverted or equal yMin/yMax pair falls
        // through to auto-fit.
        when {
            yMin != null && yMax != null && yMax > yMin -> { min = yMin; max = yMax }
            rawMin == null || rawMax == null -> { min = 0.0; max = 1.0 }
            rawMax > rawMin -> { val pad = (rawMax - rawMin) * 0.1; min = rawMin - pad; max = rawMax + pad }
            else -> { min = rawMin - 1.0; max = rawMax + 1.0 }
        }
        // Every branch above leaves range positive, so yOf never divides by zero.
        val range = max - min

        // from maps to padLeft and to maps to right, and times outside that window land outside
        // the plot without clipping.
        fun xOf(t: Long) = padLeft + plotW * ((t - from).toFloat() / span)
        // Y is flipped for screen space: min lands on bottom and max lands on padTop.
        fun yOf(v: Double) = bottom - (plotH * ((v - min) / range)).toFloat()

        // Y-axis grid + numeric labels (5 ticks).
        for (i in 0..4) {
            // frac grows from the top, so with a range of 10..130 the labels read 130, 100, 70, 40
            // and 10 going down.
            val frac = i / 4f
            val y = padTop + plotH * frac
            drawLine(
                gridColor, Offset(padLeft, y), Offset(right, y),
                strokeWidth = 1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 6f)),
            )
            val v = max - range * frac
            val label = energyNumber(v, 0)
            val measured = measurer.measure(AnnotatedString(label), axisStyle)
            drawText(
                measurer, label,
                Offset(padLeft - measured.size.width - 6.dp.toPx(), y - measured.size.height / 2f),
                axisStyle,
            )
        }
        // Unit tag at top-left.
        if (unit.isNotEmpty()) {
            drawText(measurer, unit, Offset(padLeft, 0f), axisStyle)
        }
        // X-axis time labels (5 ticks).
        if (showTimeAxis) for (i in 0..4) {
            // The multiplication happens before the Long division, so ticks truncate: from 0 with
            // span 10 gives 0, 2, 5, 7 and 10.
            val t = from + span * i / 4
            val label = energyBucketLabel(t, granularity)
            val measured = measurer.measure(AnnotatedString(label), axisStyle)
            // Each label is centred on its tick, then clamped so the first and last labels stay
            // inside the canvas.
            val x = (padLeft + plotW * i / 4f - measured.size.width / 2f)
                .coerceIn(0f, size.width - measured.size.width)
            drawText(measurer, label, Offset(x, bottom + 4.dp.toPx()), axisStyle)
        }

        if (bar) {
            // Grouped vertical bars from a shared zero baseline.
            drawBars(series, ::xOf, ::yOf, min, max, plotW)
        } else series.forEach { s ->
            drawEnergyLine(s.points, ::xOf, ::yOf, s.color, 2.dp.toPx(), if (fillArea) bottom else null)
        }
    }
}

private fun DrawScope.drawBars(
    series: List<EnergySeries>,
    xOf: (Long) -> Float,
    yOf: (Double) -> Float,
    min: Double,
    max: Double,
    plotW: Float,
) {
    if (series.isEmpty()) return
    // Bars grow from zero when zero is inside the range, otherwise from the nearest edge. For a
    // range of 10..130 the baseline sits at 10, the bottom.
    val zeroY = yOf(0.0.coerceIn(min, max))
    val times = series.flatMap { s -> s.points.map { it.first } }.distinct().sorted()
    // This is the smallest gap between neighbouring timestamps, measured in pixels. It is null
    // when there are fewer than two distinct times.
    val step = times.zipWithNext { a, b -> xOf(b) - xOf(a) }.minOrNull()
    // With no gap, plotW is used instead, so the clamp leaves the group a quarter of the plot
    // wide.
    val group = ((step ?: plotW) * 0.7f).coerceIn(2.dp.toPx(), plotW / 4f)
    // Every series gets an equal slot inside the group, and each slot is at least 1px wide.
    val barW = (group / series.size).coerceAtLeast(1f)
    series.forEachIndexed { idx, s ->
        s.points.forEach { (t, v) ->
            val left = xOf(t) - group / 2f + idx * barW
            val top = yOf(v)
            drawRect(
                s.color,
                topLeft = Offset(left, kotlin.math.min(top, zeroY)),
                size = Size(barW, abs(zeroY - top)),
            )
        }
    }
}

private fun DrawScope.drawEnergyLine(
    points: List<Pair<Long, Double>>,
    xOf: (Long) -> Float,
    yOf: (Double) -> Float,
    color: Color,
    strokePx: Float,
    fillTo: Float? = null,
) {
    if (points.isEmpty()) return
    // A single point becomes a dot of radius strokePx, because a path with one point would show
    // nothing.
    if (points.size == 1) {
        drawCircle(color, strokePx, Offset(xOf(points[0].first), yOf(points[0].second)))
        return
    }
    val path = Path()
    // Points are joined in list order, so the caller must supply them sorted by time.
    points.forEachIndexed { i, (t, v) ->
        val x = xOf(t)
        val y = yOf(v)
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    // The fill closes the line down to the plot's bottom edge, under the stroke.
    if (fillTo != null) {
        val area = Path().apply {
            addPath(path)
            lineTo(xOf(points.last().first), fillTo)
            lineTo(xOf(points.first().first), fillTo)
            close()
        }
        drawPath(area, color.copy(alpha = 0.15f))
    }
    // Round caps soften the two open ends of the line.
    drawPath(path, color, style = Stroke(width = strokePx, cap = StrokeCap.Round))
}
