package cc.eltevel.matrix.ui.alarm

import cc.eltevel.matrix.R
import cc.eltevel.matrix.SignedInMainThread
import cc.eltevel.matrix.data.api.ModbusAlarm
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.modbus.RangePreset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test

/** The alarm view model against the stand-in backend, with one thread as the main thread. */
class AlarmViewModelTest {
    @get:Rule
    val app = SignedInMainThread()

    private fun onMain(block: () -> Unit) = app.onMain(block)

    @Test
    fun rangeAndFiltersReachTheServer() {
        val vm = AlarmViewModel()
        onMain { vm.load("p-sunrise") }
        app.await(vm.uiState) { it.list != null }
        // Each change refetches; only the last listing may land.
        onMain {
            vm.setPreset(RangePreset.DAY_7)
            vm.setLevel("warn")
            vm.setOpen(false)
            vm.setHandled(false)
        }
        val state = app.await(vm.uiState) { !it.isLoading && it.list != null }
        // Of p-sunrise's week: the closed, unhandled warning of two days ago only.
        assertEquals(listOf("am-1003"), state.list!!.items.map { it.id })
        assertEquals(1, state.list!!.summary.total)
    }

    @Test
    fun refusedHandleShowsTheServerReasonAndFreesTheCard() {
        val vm = AlarmViewModel()
        onMain { vm.load("p-sunrise") }
        app.await(vm.uiState) { it.list != null }
        onMain { vm.handle(ModbusAlarm(id = "am-1002")) } // handled already
        val state = app.await(vm.uiState) { it.handlingId == null && it.handleError != null }
        assertEquals(UiText.Res(R.string.err_alarm_action, emptyList(), "告警已处理"), state.handleError)
        assertFalse(state.handledOk)
    }
}
