/*
 * Reads a card's raw render data (untyped JSON as Gson gives it: maps, lists, doubles, strings)
 * into the small forms the cards draw. The shape by card type:
 *   STAT             {"value": number, "unit": string?}
 *   DEVICE, SERVICE  {"value": number | string, "unit": string?, "recordedAt": epoch ms?}
 *   LINE             {"points": [{"at": epoch ms, "value": number}], "unit": string?}
 *   DISTRIBUTION     {"slices": [{"label": string, "count": number}]}
 * Anything of another shape reads as empty (null value, no points, no slices).
 */
package cc.eltevel.matrix.ui.home

import java.math.BigDecimal
import java.math.RoundingMode

object MobileRenderFormat {
    /** 分布卡片的一块：名称与数量。 */
    data class Slice(val label: String, val count: Int)

    /** 曲线上的一点。 */
    data class Point(val at: Long, val value: Double)

    /** 单值卡片：已格式化的值、单位与采集时刻。 */
    data class Reading(val value: String?, val unit: String?, val recordedAt: Long?)

    fun reading(raw: Any?): Reading {
        val map = raw as? Map<*, *> ?: return Reading(null, null, null)
        return Reading(
            value = map["value"]?.let(::valueText),
            unit = (map["unit"] as? String)?.takeIf { it.isNotBlank() },
            recordedAt = (map["recordedAt"] as? Number)?.toLong(),
        )
    }

    fun unit(raw: Any?): String? = ((raw as? Map<*, *>)?.get("unit") as? String)?.takeIf { it.isNotBlank() }

    fun points(raw: Any?): List<Point> =
        ((raw as? Map<*, *>)?.get("points") as? List<*>).orEmpty().mapNotNull { p ->
            val m = p as? Map<*, *> ?: return@mapNotNull null
            val at = (m["at"] as? Number)?.toLong() ?: return@mapNotNull null
            val v = (m["value"] as? Number)?.toDouble() ?: return@mapNotNull null
            Point(at, v)
        }

    fun slices(raw: Any?): List<Slice> =
        ((raw as? Map<*, *>)?.get("slices") as? List<*>).orEmpty().mapNotNull { s ->
            val m = s as? Map<*, *> ?: return@mapNotNull null
            val label = m["label"]?.toString() ?: return@mapNotNull null
            Slice(label, (m["count"] as? Number)?.toInt() ?: 0)
        }

    /** 数值最多两位小数、去掉末尾的 0（12.0 → "12"，3.14159 → "3.14"）；其余原样。 */
    fun valueText(v: Any): String = when (v) {
        is Number -> BigDecimal.valueOf(v.toDouble()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        else -> v.toString()
    }
}
