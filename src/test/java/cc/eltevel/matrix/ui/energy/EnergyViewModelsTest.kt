/*
 * Drives EnergyDetailViewModel and EnergySummaryViewModel directly against the seeded server,
 * polling their ui state until the expected field appears. Setup seeds the server, installs an
 * unconfined test dispatcher as Main and signs in. Teardown clears the token and restores Main, so
 * every test starts signed in and leaves no token behind.
 */
package cc.eltevel.matrix.ui.energy

import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signInToStub
import cc.eltevel.matrix.ui.core.UiText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The energy view models against the stub (the minute ticker never fires). Robolectric, because
 * on the plain JVM looking up Dispatchers.Main breaks android.os.Build for later Robolectric tests.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class EnergyViewModelsTest {
    @Before
    fun setUp() {
        seededStub()
        // With an unconfined dispatcher as Main, work the view models start on Main begins at once
        // on the calling thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        signInToStub()
    }

    @After
    fun tearDown() {
        RetrofitClient.tokenProvider = { null }
        Dispatchers.resetMain()
    }

    /**
     * Polls value every 20 ms and returns its first non-null result; after 15 seconds, check
     * throws "timed out".
     */
    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun customPresetWithoutRangeDropsTheReportInsteadOfAsking() {
        val vm = EnergyDetailViewModel()
        vm.load("p-sunrise", EnergyRole.CONSUMPTION)
        await { vm.uiState.value.report }
        // CUSTOM with no range picked has no window, so the report is cleared without a request:
        // no error and no loading flag.
        vm.setPreset(EnergyRangePreset.CUSTOM)
        val s = vm.uiState.value
        assertNull(s.window)
        assertNull(s.report)
        assertNull(s.error)
        assertEquals(false, s.isLoading)
    }

    @Test
    fun unknownConfigShowsTheServersReasonAndStorageGetsItsStatus() {
        val vm = EnergyDetailViewModel()
        vm.load("p-sunrise", EnergyRole.STORAGE)
        val status = await { vm.uiState.value.status }
        assertEquals("1号储能柜", status.groups!!.single().name)
        // An unknown config id must end loading and show an error whose detail names that id.
        vm.setConfig("no-such-config")
        val error = await { vm.uiState.value.error } as UiText.Res
        assertTrue(error.detail!!.contains("no-such-config"))
        assertEquals(false, vm.uiState.value.isLoading)
    }

    @Test
    fun customRangeEndIsInclusiveOnTheWire() {
        val vm = EnergySummaryViewModel()
        vm.load("p-sunrise")
        await { vm.uiState.value.summary }
        val from = System.currentTimeMillis() - 3 * 86_400_000L
        // The picked end is the last millisecond of the day; for example, from + 86,399,999 goes
        // out as to + 1, the next day's first millisecond, and the returned summary echoes it
        // back.
        val to = from + 86_400_000L - 1
        vm.setCustomRange(from, to)
        val summary = await { vm.uiState.value.summary?.takeIf { it.from == from } }
        assertEquals(to + 1, summary.to)
        assertEquals(EnergyRangePreset.CUSTOM, vm.uiState.value.preset)
    }
}
