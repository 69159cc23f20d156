/*
 * Turns history points of a field device's registers into numbers for the chart and text for the
 * table. A point is either one raw sample (value, maybe a keepalive) or a downsampled bucket that
 * covers at..until and carries count, first, last, min, max and avg. Values arrive from JSON as
 * numbers, booleans or strings; a boolean counts as 1 or 0, a string only when it parses.
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.ModbusRegistryHistoryPoint
import cc.eltevel.matrix.data.api.ModbusRegistryHistoryRange
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A bucket is told apart from a raw sample by its sample count. */
fun ModbusRegistryHistoryPoint.isBucket(): Boolean = count != null

@JvmName("isBucketPoint")
fun isBucket(p: ModbusRegistryHistoryPoint): Boolean = p.isBucket()

/** The raw sample's value as a number, or null when it has none. */
fun sampleNumeric(p: ModbusRegistryHistoryPoint): Double? = numericOf(p.value)

/** A bucket's average; a bucket without one falls back to its last value. */
fun bucketNumeric(p: ModbusRegistryHistoryPoint): Double? = p.avg ?: numericOf(p.last)

/**
 * The value in force when the range starts, taken from the point before it: a bucket's last
 * value, or a sample's value.
 */
fun carryInNumeric(range: ModbusRegistryHistoryRange): Double? {
    val p = range.carryIn ?: return null
    return if (p.isBucket()) numericOf(p.last) ?: p.avg else sampleNumeric(p)
}

/**
 * Up to three decimals with trailing zeros dropped and no grouping: 21.0 gives "21", 0.12345
 * gives "0.123".
 */
fun numberText(value: Double): String {
    if (value.isNaN() || value.isInfinite()) return "-"
    val text = String.format(Locale.ROOT, "%.3f", value).trimEnd('0').trimEnd('.')
    return if (text == "-0") "0" else text
}

/**
 * Table text of a point: a sample's value as it is (numbers through [numberText]); a bucket's
 * average followed by its min ~ max, e.g. "21.5 (20 ~ 23)".
 */
fun historyPointText(p: ModbusRegistryHistoryPoint): String {
    if (!p.isBucket()) return valueText(p.value)
    val avg = bucketNumeric(p)?.let(::numberText) ?: "-"
    val min = p.min ?: return avg
    val max = p.max ?: return avg
    return "$avg (${numberText(min)} ~ ${numberText(max)})"
}

/**
 * Time of a point, "MM-dd HH:mm:ss"; with an [until] after [at] the end is added, as time only
 * when it falls on the same day.
 */
fun historyTimeText(at: Long, until: Long?): String {
    val start = format("MM-dd HH:mm:ss", at)
    if (until == null || until <= at) return start
    val sameDay = format("yyyyMMdd", at) == format("yyyyMMdd", until)
    return "$start ~ " + format(if (sameDay) "HH:mm:ss" else "MM-dd HH:mm:ss", until)
}

/** Tick text on a time axis: time of day for spans up to a day, date and time beyond. */
fun axisTimeText(at: Long, span: Long): String =
    format(if (span <= 24 * 3_600_000L) "HH:mm" else "MM-dd HH:mm", at)

/** Full local date and time of an epoch-millisecond instant; "-" when there is none. */
fun formatEpochMillis(millis: Long?): String =
    if (millis == null) "-" else format("yyyy-MM-dd HH:mm:ss", millis)

internal fun numericOf(v: Any?): Double? = when (v) {
    is Number -> v.toDouble()
    is Boolean -> if (v) 1.0 else 0.0
    is String -> v.trim().toDoubleOrNull()
    else -> null
}

internal fun valueText(v: Any?): String = when (v) {
    null -> "-"
    is Number -> numberText(v.toDouble())
    else -> v.toString()
}

private fun format(pattern: String, millis: Long): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
