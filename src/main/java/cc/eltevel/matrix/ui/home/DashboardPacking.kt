/*
 * Groups the dashboard's widgets into display rows. Widgets keep their list order; two HALF
 * widgets next to each other share a row when they sit on different sides, left one first.
 * Every other widget gets a row of its own.
 */
package cc.eltevel.matrix.ui.home

import cc.eltevel.matrix.data.api.MobileDashboardWidget

/** 把 widget 列表按行分组：每行一个，或左右两个 HALF。 */
fun pack(widgets: List<MobileDashboardWidget>): List<List<MobileDashboardWidget>> {
    val rows = ArrayList<List<MobileDashboardWidget>>()
    var i = 0
    while (i < widgets.size) {
        val w = widgets[i]
        val next = widgets.getOrNull(i + 1)
        if (next != null && w.size == "HALF" && next.size == "HALF" && (w.side == "RIGHT") != (next.side == "RIGHT")) {
            // Left before right, whatever their order in the list.
            rows += if (w.side == "RIGHT") listOf(next, w) else listOf(w, next)
            i += 2
        } else {
            rows += listOf(w)
            i += 1
        }
    }
    return rows
}
