/*
 * A Row places its first child at the start edge: the left in LTR, the right in RTL. These helpers
 * turn a physical side (left / right) into the order a Row needs.
 */
package cc.eltevel.matrix.util

import androidx.compose.ui.unit.LayoutDirection

/** Whether a cell meant for the right side ([isRight]) must be the Row's first child. */
fun cellComesFirst(isRight: Boolean, direction: LayoutDirection): Boolean =
    isRight == (direction == LayoutDirection.Rtl)

/** [cells] listed left to right, in the order a Row must place them so they keep those sides. */
fun <W> physicalOrder(cells: List<W>, direction: LayoutDirection): List<W> =
    if (direction == LayoutDirection.Rtl) cells.reversed() else cells
