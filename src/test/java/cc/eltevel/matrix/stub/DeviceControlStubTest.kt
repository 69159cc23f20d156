package cc.eltevel.matrix.stub

import cc.eltevel.matrix.data.api.DeviceActionCall
import cc.eltevel.matrix.data.api.DeviceProperty
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.data.repository.AuthRepository
import cc.eltevel.matrix.data.repository.DeviceRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Device property reads, writes and action calls against the stand-in, through DeviceRepository. */
class DeviceControlStubTest {
    private val server = StubServer.shared()
    private val devices = DeviceRepository()

    @Before
    fun signIn() = runBlocking {
        server.store().reset()
        val token = AuthRepository().exchangeWeixinCode("code").getOrThrow().accessToken
        RetrofitClient.tokenProvider = { token }
    }

    @After
    fun signOut() {
        RetrofitClient.tokenProvider = { null }
    }

    private fun statuses(list: List<DeviceProperty>) = list.associate { "${it.siid}.${it.piid}" to it.status }

    @Test
    fun writesAreCheckedAgainstTheSpecAndReadBack() = runBlocking {
        val write = devices.writeProperties(
            "s-b1-2f", "d-ac-201", listOf(
                DeviceProperty(2, 14, 22.5),
                DeviceProperty(2, 14, 22.3), // not on the 0.5 step
                DeviceProperty(2, 13, 7), // not in the value list
                DeviceProperty(2, 12, 1), // read-only
                DeviceProperty(9, 1, 1), // no such service
            )
        ).getOrThrow()
        assertEquals(listOf(0, -425, -425, -423, -410), write.map { it.status })

        val read = devices.readProperties("s-b1-2f", "d-ac-201", listOf("2.14", "2.13", "1.3", "2.99")).getOrThrow()
        assertEquals(mapOf("2.14" to 0, "2.13" to 0, "1.3" to -422, "2.99" to -421), statuses(read))
        assertEquals(22.5, read.first { it.piid == 14 }.value)
        assertEquals(2.0, read.first { it.piid == 13 }.value)
    }

    @Test
    fun actionSetsItsArgumentsAndOfflineDevicesRefuse() = runBlocking {
        assertEquals(0, devices.invokeAction("s-b1-2f", "d-ac-201", DeviceActionCall(2, 20, listOf(1, 18.0))).getOrThrow().status)
        val read = devices.readProperties("s-b1-2f", "d-ac-201", listOf("2.13", "2.14")).getOrThrow()
        assertEquals(listOf(1.0, 18.0), read.map { it.value })
        assertEquals(-433, devices.invokeAction("s-b1-2f", "d-ac-201", DeviceActionCall(2, 20, listOf(1))).getOrThrow().status)
        assertEquals(-431, devices.invokeAction("s-b1-2f", "d-ac-201", DeviceActionCall(2, 21)).getOrThrow().status)

        // d-l1-roof is offline; a device outside the space is not found.
        assertEquals(-400, devices.readProperties("s-b1", "d-l1-roof", listOf("1.5")).getOrThrow().single().status)
        assertTrue(devices.readProperties("s-power", "d-ac-201", listOf("2.14")).isFailure)
    }
}
