/*
 * The editor's layout rules on top of pack: where a dragged card lands, and which side a new half
 * card takes. Sides are physical ("LEFT" / "RIGHT"), as pack and the rows read them.
 */
package cc.eltevel.matrix.ui.home

import cc.eltevel.matrix.data.api.MobileDashboardWidget

/**
 * 拖放：把卡片 [id] 放到卡片 [targetId] 之前（[lower] 时之后），半宽卡片改到落点的 [side]。
 * 半宽卡片落在一个单独半宽卡片的另一侧时紧跟其后，[pack] 就把两者排成一行。
 * 落回自身只改 side；找不到卡片时原样返回。
 */
fun dropWidget(
    widgets: List<MobileDashboardWidget>,
    id: String,
    targetId: String,
    lower: Boolean,
    side: String,
): List<MobileDashboardWidget> {
    val moving = widgets.firstOrNull { it.id == id } ?: return widgets
    val moved = if (moving.size == "HALF") moving.copy(side = side) else moving
    val rest = widgets.filter { it.id != id }
    val at = rest.indexOfFirst { it.id == targetId }
    if (at < 0) return if (id == targetId) widgets.map { if (it.id == id) moved else it } else widgets
    val target = rest[at]
    val beside = moved.size == "HALF" && target.size == "HALF" &&
        (target.side == "RIGHT") != (side == "RIGHT") && listOf(target) in pack(rest)
    return rest.toMutableList().apply { add(if (beside || lower) at + 1 else at, moved) }
}

/** 新半宽卡片的 side：末行是单独的左侧半宽卡片时取右侧（与它同行），否则左侧。 */
fun freeSide(widgets: List<MobileDashboardWidget>): String {
    val last = pack(widgets).lastOrNull()?.singleOrNull()
    return if (last != null && last.size == "HALF" && last.side != "RIGHT") "RIGHT" else "LEFT"
}
