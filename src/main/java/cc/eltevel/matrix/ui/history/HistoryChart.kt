/*
 * Holds one field's history chart: its FieldRef, title, loaded range and an optional error.
 *
 * The functions below build time series for one numeric field from a history range and draw
 * them on a hand-painted Compose Canvas. buildHistorySeries walks range.points once and fills
 * avg, min and max lists, seeding all three at range.from with any carried-in value; it then
 * bundles them with the failure timestamps and the range's downsampled flag. HistoryFieldChart
 * maps time linearly to x and values to y over a padded range. It draws the grid, labels and
 * failure markers first, then the lines through drawPointLine, so the curves sit on top.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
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
import cc.eltevel.matrix.data.api.ModbusRegistryHistoryRange
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.modbus.axisTimeText
import cc.eltevel.matrix.ui.modbus.bucketNumeric
import cc.eltevel.matrix.ui.modbus.carryInNumeric
import cc.eltevel.matrix.ui.modbus.isBucket
import cc.eltevel.matrix.ui.modbus.numberText
import cc.eltevel.matrix.ui.modbus.sampleNumeric
import cc.eltevel.matrix.ui.theme.red

data class HistoryChart(
        val ref: FieldRef,
        val error: UiText?,
        val range: ModbusRegistryHistoryRange?,
        val title: String,
)

// 字段历史曲线：用 Canvas 手绘折线。线的来源由 range 口径决定（见 [HistorySeries]）。

internal fun buildHistorySeries(range: ModbusRegistryHistoryRange, failures: List<Long>): HistorySeries {
    // All three lists hold (timestamp, value) pairs in the order of range.points; min and max only
    // gain entries from bucket points, so for raw data they hold at most the carried-in start
    // value.
    val avg = ArrayList<Pair<Long, Double>>()
    val min = ArrayList<Pair<Long, Double>>()
    val max = ArrayList<Pair<Long, Double>>()
    // 区间之前承接来的值作为三条线在 from 处的起点。
    carryInNumeric(range)?.let { prev ->
        avg.add(range.from to prev)
        min.add(range.from to prev)
        max.add(range.from to prev)
    }
    for (p in range.points) {
        if (isBucket(p)) {
            // Each part is added only when non-null, so avg, min and max can end up with different
            // lengths and timestamps.
            bucketNumeric(p)?.let { avg.add(p.at to it) }
            p.min?.let { min.add(p.at to it) }
            p.max?.let { max.add(p.at to it) }
        } else {
            // raw：只有平均线有数据。
            sampleNumeric(p)?.let { avg.add(p.at to it) }
        }
    }
    // The downsampled flag is copied from the range; it later decides both the y-range and whether
    // min and max are drawn at all.
    return HistorySeries(avg, min, max, range.downsampled, failures)
}

/**
 * 单个数值字段的历史小图。线的来源由 series.downsampled 决定：为 true 时画
 * 平均线与最小/最大两条虚线（降采样桶）；为 false 时只画平均一条线。开关量故障时间点画红色虚线；
 * [step] 为 true 时平均线画成阶梯线，不把相邻样本直线相连。
 *
 * [showTimeAxis] 为 true 时在绘图区下方画时间刻度。
 */
@Composable
internal fun HistoryFieldChart(
    series: HistorySeries,
    from: Long,
    to: Long,
    unit: String,
    showTimeAxis: Boolean,
    step: Boolean,
    modifier: Modifier = Modifier,
    height: Dp = 160.dp
) {
    val textMeasurer = rememberTextMeasurer()
    val labelStyle = TextStyle(fontSize = 9.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
    val lineColor = MaterialTheme.colorScheme.primary
    val subtleColor = lineColor.copy(alpha = 0.45f)
    val gridColor = MaterialTheme.colorScheme.outlineVariant
    Canvas(modifier.then(Modifier.height(height))) {
        // The left padding leaves room for the right-aligned y-axis labels drawn further down.
        val leftPad = 52.dp.toPx()
        // 底部预留按"有无时间尺"走，不画轴时贴底更省。
        val bottomPad = (if (showTimeAxis) 22.dp else 8.dp).toPx()
        val topPad = 14.dp.toPx()
        val rightPad = 10.dp.toPx()
        val plotRight = size.width - rightPad
        val plotBottom = size.height - bottomPad
        val plotW = plotRight - leftPad
        val plotH = plotBottom - topPad
        // Clamped to at least 1 ms so that xOf and the time ticks never divide by zero when from
        // equals to.
        val span = (to - from).coerceAtLeast(1L)

        // x 轴按真实时间映射：均匀时段 = 均匀屏距。
        fun xOf(at: Long): Float = leftPad + plotW * ((at - from).toFloat() / span)
        // 降采样时 Y 轴范围覆盖三条线，否则只看平均线。
        val rangeValues = if (series.downsampled) series.avg + series.min + series.max else series.avg
        // With no values at all, both are null and the plot falls back to the range 0..1.
        val minV = rangeValues.minOfOrNull { it.second }
        val maxV = rangeValues.maxOfOrNull { it.second }
        // Adds 10% headroom on each side, e.g. values 10..20 give a margin of 1 and a plot range
        // of 9..21; a flat series at 5 becomes 4..6, so yRange is never zero.
        val (plotMin, plotMax) = if (minV != null && maxV != null) {
            if (maxV > minV) {
                val margin = (maxV - minV) * 0.1
                (minV - margin) to (maxV + margin)
            } else {
                (minV - 1.0) to (maxV + 1.0)
            }
        } else 0.0 to 1.0
        val yRange = plotMax - plotMin
        // Screen y grows downward, so plotMin lands on plotBottom and plotMax on topPad.
        fun yOf(value: Double): Float = plotBottom - (plotH * ((value - plotMin) / yRange)).toFloat()

        // 横向参考线 + Y 轴数值
        repeat(5) { i ->
            val y = topPad + plotH * i / 4f
            drawLine(gridColor, Offset(leftPad, y), Offset(plotRight, y), strokeWidth = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 6f)))
            // Labels run from top to bottom, e.g. a plot range of 9..21 gives 21, 18, 15, 12 and 9
            // on the five lines.
            val value = plotMax - i * yRange / 4.0
            val label = numberText(value)
            val measured = textMeasurer.measure(AnnotatedString(label), labelStyle)
            // Each label is right-aligned 6 dp left of the plot and centred vertically on its grid
            // line.
            drawText(textMeasurer, label, Offset(leftPad - measured.size.width - 6.dp.toPx(), y - measured.size.height / 2f), labelStyle)
        }
        if (unit.isNotEmpty()) {
            // The unit sits in the top padding, at the left edge of the plot area.
            drawText(textMeasurer, unit, Offset(leftPad, 0f), labelStyle)
        }
        // 底部时间刻度：标签以刻度为中心，并夹在画布宽度内。
        if (showTimeAxis) {
            repeat(5) { i ->
                val label = axisTimeText(from + span * i / 4L, span)
                // Tick times use integer division, e.g. span 1000 gives offsets 0, 250, 500, 750
                // and 1000 from from.
                val measured = textMeasurer.measure(AnnotatedString(label), labelStyle)
                // The clamp keeps the first and last labels inside the canvas, where centring them
                // would push them past the edges.
                val x = (leftPad + i * plotW / 4f - measured.size.width / 2f)
                    .coerceIn(0f, size.width - measured.size.width)
                drawText(textMeasurer, label, Offset(x, plotBottom + 4.dp.toPx()), labelStyle)
            }
        }

        // 异常点：红色虚竖线标在开关量故障的时间点，失败语义单列不打断曲线
        series.failures.forEach { at ->
            val x = xOf(at)
            // Failures before from or after to map outside the plot and are skipped rather than
            // drawn over the labels.
            if (x in leftPad..plotRight) {
                drawLine(red, Offset(x, topPad), Offset(x, plotBottom), strokeWidth = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 4f)))
            }
        }

        // Min and max are drawn before avg so the thicker average line stays on top where they
        // overlap.
        if (series.downsampled) {
            drawPointLine(series.max, ::xOf, ::yOf, subtleColor, 1.dp.toPx(), dashed = true)
            drawPointLine(series.min, ::xOf, ::yOf, subtleColor, 1.dp.toPx(), dashed = true)
        }
        drawPointLine(series.avg, ::xOf, ::yOf, lineColor, 2.dp.toPx(), dashed = false, step = step)
    }
}

/**
 * Draws the points in list order without sorting them, so callers must pass them in time order. An
 * empty list draws nothing.
 */
private fun DrawScope.drawPointLine(
    points: List<Pair<Long, Double>>,
    xOf: (Long) -> Float,
    yOf: (Double) -> Float,
    color: Color,
    width: Float,
    dashed: Boolean,
    step: Boolean = false
) {
    if (points.isEmpty()) return
    val path = Path()
    // 阶梯：值在上一样本处保持到本样本才变 → H(前值) 走到本点的 x，再 V(本值) 跳上去。
    points.forEachIndexed { i, (at, value) ->
        val x = xOf(at)
        val y = yOf(value)
        if (i == 0) {
            path.moveTo(x, y)
        } else if (step) {
            // A step example: after (t1, 5), the next point (t2, 8) first runs horizontally at the
            // height of 5 to t2's x, then vertically up to 8.
            path.lineTo(x, yOf(points[i - 1].second))
            path.lineTo(x, y)
        } else {
            path.lineTo(x, y)
        }
    }
    drawPath(
        path = path,
        color = color,
        style = Stroke(width = width, cap = StrokeCap.Round, pathEffect = if (dashed) PathEffect.dashPathEffect(floatArrayOf(5f, 5f)) else null)
    )
}
