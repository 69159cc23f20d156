package cc.eltevel.matrix.ui.home

import cc.eltevel.matrix.data.api.MobileDashboardWidget
import org.junit.Assert.assertEquals
import org.junit.Test

class DashboardReorderTest {
    private fun w(id: String, size: String = "FULL", side: String? = null) =
        MobileDashboardWidget(id = id, type = "STAT", size = size, side = side)

    private val a = w("a", "HALF", "LEFT")
    private val b = w("b")
    private val c = w("c", "HALF", "LEFT")

    private fun rows(widgets: List<MobileDashboardWidget>) = pack(widgets).map { r -> r.map { it.id } }

    @Test
    fun droppedCardsLandBesideOrAroundTheTarget() {
        // c on the free right half of the lone a, even in a's upper part: after a, in a's row.
        val beside = dropWidget(listOf(a, b, c), "c", "a", lower = false, side = "RIGHT")
        assertEquals(listOf(listOf("a", "c"), listOf("b")), rows(beside))
        // a full card goes before the target, or after it when dropped on its lower half.
        assertEquals(listOf("a", "c", "b"), dropWidget(listOf(a, b, c), "b", "c", lower = true, side = "LEFT").map { it.id })
        assertEquals(listOf("b", "a", "c"), dropWidget(listOf(a, b, c), "b", "a", lower = false, side = "LEFT").map { it.id })
    }

    @Test
    fun newHalfCardTakesTheFreeSideOfALoneLastHalfCard() {
        assertEquals("RIGHT", freeSide(listOf(b, a)))
        assertEquals("LEFT", freeSide(listOf(a, w("d", "HALF", "RIGHT"))))
        assertEquals("LEFT", freeSide(listOf(a, b)))
    }
}
