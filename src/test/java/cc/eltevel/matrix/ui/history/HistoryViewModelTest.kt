package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.SignedInMainThread
import cc.eltevel.matrix.ui.modbus.RangePreset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test

/** The history view models against the stand-in backend, with one thread as the main thread. */
class HistoryViewModelTest {
    @get:Rule
    val app = SignedInMainThread()

    private fun onMain(block: () -> Unit) = app.onMain(block)

    @Test
    fun viewFunctionAndRangeDecideWhatIsFetched() {
        val vm = FieldDeviceHistoryViewModel()
        onMain { vm.load("p-sunrise", "fd-meter-main") }
        // The table takes every field of every read function, up to 2000 points each.
        var s = app.await(vm.uiState) { it.device != null && !it.isLoading && it.data.isNotEmpty() }
        assertEquals(listOf("1#0", "1#1", "1#2", "2#3"), s.data.map { it.ref.key })
        assertEquals(setOf(2000), s.data.map { it.range?.maxPoints }.toSet())
        assertEquals("配电房网关", s.device?.name)

        // The chart takes the picked fields only, up to 500 points.
        // One change at a time: the view model does not drop a superseded request's answer.
        onMain { vm.setView(HistoryView.CHART) }
        app.await(vm.uiState) { !it.isLoading && it.data.size == 4 && it.data.all { d -> d.range?.maxPoints == 500 } }
        onMain { vm.setChartFields(listOf("1#2", "2#3")) }
        s = app.await(vm.uiState) { !it.isLoading && it.data.map { d -> d.ref.key } == listOf("1#2", "2#3") }
        assertEquals(setOf(500), s.data.map { it.range?.maxPoints }.toSet())

        // Another function resets the pick to its own fields; failures are asked for that function.
        onMain { vm.setFunction(2) }
        app.await(vm.uiState) { !it.isLoading && it.data.map { d -> d.ref.key } == listOf("2#3") }
        onMain { vm.setPreset(RangePreset.DAY_7) }
        s = app.await(vm.uiState) { !it.isLoading && it.failures?.items?.map { f -> f.pollIndex } == listOf(2) }
        assertEquals(listOf("2#3"), s.chartFields)
        assertEquals(listOf("2#3"), s.data.map { it.ref.key })
    }

    @Test
    fun overviewShowsTheRefusalThenLoadsAProject() {
        val vm = HistoryViewModel()
        onMain { vm.load("p-none") }
        val refused = app.await(vm.uiState) { it.error != null }
        assertEquals(null, refused.devices)
        onMain { vm.load("p-sunrise") }
        val s = app.await(vm.uiState) { it.devices != null && !it.isLoading }
        assertEquals(null, s.error)
        assertEquals(listOf("fd-meter-main", "fd-bms-1", "fd-meter-spare"), s.fds.map { it.id })
        assertNotNull(s.registers["fd-meter-main"])
    }
}
