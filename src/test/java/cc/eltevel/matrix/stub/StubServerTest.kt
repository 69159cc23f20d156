package cc.eltevel.matrix.stub

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.AppException
import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.data.repository.AuthRepository
import cc.eltevel.matrix.data.repository.FieldDeviceRepository
import cc.eltevel.matrix.data.repository.MobileDashboardRepository
import cc.eltevel.matrix.data.repository.ModbusHistoryRepository
import cc.eltevel.matrix.data.repository.SpaceRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The stand-in backend driven through the app's own data layer, on the plain JVM. */
class StubServerTest {
    private val server = StubServer.shared()

    @Before
    fun seed() {
        server.store().reset()
        RetrofitClient.tokenProvider = { null }
    }

    @After
    fun signOut() {
        RetrofitClient.tokenProvider = { null }
    }

    private fun signIn() = runBlocking {
        val token = AuthRepository().exchangeWeixinCode("code-from-wechat").getOrThrow().accessToken
        RetrofitClient.tokenProvider = { token }
    }

    @Test
    fun savedLayoutIsReadBackAndEveryCardRenders() = runBlocking {
        signIn()
        val repo = MobileDashboardRepository()
        // p-harbor has no saved layout: no data, so the app shows the preset.
        assertEquals(R.string.err_dashboard_layout_empty, (repo.getLayout("p-harbor").exceptionOrNull() as AppException).resId)
        val widgets = repo.getPreset("p-harbor").getOrThrow().widgets + MobileDashboardWidget(
            id = "w-online", type = "STAT", title = "在线", size = "HALF", side = "RIGHT",
            config = mapOf("metric" to "devices_online"),
        )
        val saved = repo.saveLayout("p-harbor", 0L, widgets).getOrThrow()
        assertEquals(1L, saved.version)
        val read = repo.getLayout("p-harbor").getOrThrow()
        assertEquals(widgets.map { it.id }, read.widgets.map { it.id })
        assertEquals("RIGHT", read.widgets.last().side)

        val rendered = repo.render("p-harbor", read.widgets).getOrThrow()
        assertEquals(emptyMap<String, String>(), rendered.messages)
        assertEquals(widgets.map { it.id }.toSet(), rendered.data.keys)
        val online = rendered.data["w-online"] as Map<*, *>
        assertEquals(2.0, online["value"]) // d-s1-cold and d-ac-a1 of p-harbor's three devices
        assertEquals(3.0, online["total"])
        assertEquals("Auto", (rendered.data["w-ac"] as Map<*, *>)["value"]) // d-ac-a1's target state 0
    }

    @Test
    fun refusedInputCarriesTheServerMessage() = runBlocking {
        val blank = AuthRepository().exchangeWeixinCode(" ").exceptionOrNull() as AppException
        assertTrue(blank.serverMessage!!.isNotBlank())
        // No token: HTTP 401.
        assertTrue(SpaceRepository().getRootSpaces().isFailure)
        RetrofitClient.tokenProvider = { "not-a-token" }
        assertTrue(SpaceRepository().getRootSpaces().isFailure)

        signIn()
        assertEquals(listOf("p-sunrise", "p-harbor"), SpaceRepository().getRootSpaces().getOrThrow().map { it.id })
        // p-sunrise's saved layout is at version 3: a save based on version 0 is refused.
        val stale = MobileDashboardRepository().saveLayout("p-sunrise", 0L, emptyList()).exceptionOrNull() as AppException
        assertTrue(stale.serverMessage!!.contains("3"))
        assertEquals(3L, MobileDashboardRepository().getLayout("p-sunrise").getOrThrow().version)
    }

    @Test
    fun historyIsDownsampledWithoutLosingReadings() = runBlocking {
        signIn()
        val now = System.currentTimeMillis()
        val range = ModbusHistoryRepository()
            .range("p-harbor", "fd-cold-1", 0, 0, now - 24 * 3_600_000L, now, maxPoints = 10).getOrThrow()
        assertTrue(range.downsampled)
        assertTrue(range.points.size <= 10)
        assertEquals(range.total, range.points.sumOf { it.count ?: 0 })
        range.points.forEach { assertTrue(it.min!! <= it.avg!! && it.avg!! <= it.max!!) }
    }

    @Test
    fun writtenValueShowsInLaterReads() = runBlocking {
        signIn()
        val fds = FieldDeviceRepository()
        assertEquals(-20.0, fds("p-harbor", "fd-cold-1", 1, mapOf("setpoint" to -20)).getOrThrow()["setpoint"])
        // A read-only register and an unbound device are refused.
        assertTrue(fds("p-harbor", "fd-cold-1", 1, mapOf("roomTemp" to 1)).isFailure)
        assertTrue(fds("p-sunrise", "fd-meter-spare", 0).isFailure)

        val shadow = ModbusHistoryRepository().shadows("p-harbor", listOf("fd-cold-1")).getOrThrow()
        assertEquals(-20.0, shadow.getValue("fd-cold-1").first { it.name == "setpoint" }.value)
        assertEquals(-20.0, fds("p-harbor", "fd-cold-1", 0).getOrThrow()["setpoint"])
    }
}
