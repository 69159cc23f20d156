package cc.eltevel.matrix.ui.alarm

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.ModbusAlarm
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signInToStub
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.modbus.RangePreset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import java.util.concurrent.Executors

/** The alarm view model against the stand-in backend, with one thread as the main thread. */
class AlarmViewModelTest {
    private val main = Executors.newSingleThreadExecutor()
    private val mainDispatcher = main.asCoroutineDispatcher()

    @Before
    fun setUp() {
        seededStub()
        Dispatchers.setMain(mainDispatcher)
        signInToStub()
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        main.shutdown()
        RetrofitClient.tokenProvider = { null }
    }

    private fun onMain(block: () -> Unit) = runBlocking { withContext(mainDispatcher) { block() } }

    private fun await(vm: AlarmViewModel, done: (AlarmScreenState) -> Boolean) = runBlocking {
        withTimeout(15_000) { vm.uiState.first(done) }
    }

    @Test
    fun rangeAndFiltersReachTheServer() {
        val vm = AlarmViewModel()
        onMain { vm.load("p-sunrise") }
        await(vm) { it.list != null }
        // Each change refetches; only the last listing may land.
        onMain {
            vm.setPreset(RangePreset.DAY_7)
            vm.setLevel("warn")
            vm.setOpen(false)
            vm.setHandled(false)
        }
        val state = await(vm) { !it.isLoading && it.list != null }
        // Of p-sunrise's week: the closed, unhandled warning of two days ago only.
        assertEquals(listOf("am-1003"), state.list!!.items.map { it.id })
        assertEquals(1, state.list!!.summary.total)
    }

    @Test
    fun refusedHandleShowsTheServerReasonAndFreesTheCard() {
        val vm = AlarmViewModel()
        onMain { vm.load("p-sunrise") }
        await(vm) { it.list != null }
        onMain { vm.handle(ModbusAlarm(id = "am-1002")) } // handled already
        val state = await(vm) { it.handlingId == null && it.handleError != null }
        assertEquals(UiText.Res(R.string.err_alarm_action, emptyList(), "告警已处理"), state.handleError)
        assertFalse(state.handledOk)
    }
}
