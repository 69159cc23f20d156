/*
 * Builds FieldDeviceHistoryUiState and HistoryUiState values by hand and checks what they derive.
 * It covers which registry fields a function exposes and charts, how readings of several fields
 * merge into table rows, how failures are grouped by function or by field device, and which errors
 * become notices. The fixture fd has four registries and three polls, and poll() builds each poll
 * from its index, its function and the registry indices it answers with.
 */
package cc.eltevel.matrix.ui.history

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.FieldDevice
import cc.eltevel.matrix.data.api.FieldDeviceBrief
import cc.eltevel.matrix.data.api.ModbusConfig
import cc.eltevel.matrix.data.api.ModbusPoll
import cc.eltevel.matrix.data.api.ModbusPollingHistoryFailure
import cc.eltevel.matrix.data.api.ModbusPollingHistoryFailures
import cc.eltevel.matrix.data.api.ModbusRegistry
import cc.eltevel.matrix.data.api.ModbusRegistryHistoryPoint
import cc.eltevel.matrix.data.api.ModbusRegistryHistoryRange
import cc.eltevel.matrix.data.api.ModbusRequest
import cc.eltevel.matrix.data.api.ModbusResponse
import cc.eltevel.matrix.data.api.ModbusResponseField
import cc.eltevel.matrix.ui.core.UiText
import org.junit.Assert.assertEquals
import org.junit.Test

class HistoryStateTest {

    /**
     * Builds a poll named f plus its index, with request function fc and one response field for
     * each registry index given.
     */
    private fun poll(index: Int, fc: String, vararg registries: Int) = ModbusPoll(
        index = index, name = "f$index", request = ModbusRequest(fc = fc),
        response = ModbusResponse(registries.map { ModbusResponseField(it) }),
    )

    private val fd = FieldDevice(
        id = "fd1",
        configSnapshot = ModbusConfig(
            registries = listOf(
                ModbusRegistry(name = "temp", unit = "°C"),
                ModbusRegistry(name = "mode", enumMap = mapOf("0" to "off")),
                ModbusRegistry(name = "pump", area = "coil"),
                ModbusRegistry(name = " "),
            ),
        ),
        // function 3 writes, so it never counts as a history function
        polls = listOf(poll(1, "read_holding", 0, 1, 3), poll(2, "read_coils", 2), poll(3, "write_register", 0)),
    )

    @Test
    fun fieldsFollowTheFunctionAndOnlyNumericOnesChart() {
        // The chart pick is given out of order and includes 1#1, the enum-mapped mode field.
        val all = FieldDeviceHistoryUiState(fd = fd, chartFields = listOf("2#2", "1#1", "1#0"))
        // Only 1#0, 1#1 and 2#2 become fields: registry 3, whose name is blank, is left out, and
        // so is poll 3, which writes.
        assertEquals(listOf("1#0", "1#1", "2#2"), all.fields.map { it.key })
        // enum fields are not numeric; chart order follows the fields, not the pick
        assertEquals(listOf("1#0", "2#2"), all.chartRefs.map { it.key })
        // The coil field 2#2, the second chart ref, is drawn as a step chart.
        assertEquals(true, all.chartRefs[1].step)
        // A chart title adds the registry's unit in brackets.
        assertEquals("temp (°C)", all.charts[0].title)
        // Selecting function 2 narrows the fields to the one field of that poll.
        assertEquals(listOf("2#2"), all.copy(functionIndex = 2).fields.map { it.key })
    }

    @Test
    fun rowsMergeFieldsNewestFirstAndMarkOnlyRawKeepalives() {
        val refs = FieldDeviceHistoryUiState(fd = fd).fields
        val state = FieldDeviceHistoryUiState(
            fd = fd,
            data = listOf(
                FieldData(refs[0], ModbusRegistryHistoryRange(points = listOf(
                    ModbusRegistryHistoryPoint(at = 100, value = 21.5, keepalive = true),
                    ModbusRegistryHistoryPoint(at = 300, count = 2, avg = 22.0, keepalive = true),
                ))),
                FieldData(refs[1], ModbusRegistryHistoryRange(points = listOf(ModbusRegistryHistoryPoint(at = 200, value = 1)))),
                FieldData(refs[2], null, UiText.Res(R.string.err_sampling_data)),
            ),
        )
        // The points of all fields merge into one list ordered by time, newest first: 300, 200,
        // 100.
        assertEquals(listOf(300L, 200L, 100L), state.rows.map { it.at })
        // Only the raw keepalive at 100, which carries a value, gets the note; the averaged point
        // at 300, with count 2, gets none even though it is flagged as well.
        assertEquals(listOf(null, null, UiText.Res(R.string.service_history_keepalive)), state.rows.map { it.note })
        // The raw reading 21.5 shows as its text.
        assertEquals("21.5", state.rows[2].value)
        // The field whose range failed contributes its error to loadErrors and no rows.
        assertEquals(listOf(UiText.Res(R.string.err_sampling_data)), state.loadErrors)
    }

    @Test
    fun failureTimesAreGroupedByFunction() {
        val state = FieldDeviceHistoryUiState(
            failures = ModbusPollingHistoryFailures(items = listOf(
                ModbusPollingHistoryFailure(pollIndex = 1, at = 10),
                ModbusPollingHistoryFailure(pollIndex = 2, at = 20),
                ModbusPollingHistoryFailure(pollIndex = 1, at = 30),
            )),
        )
        // Failure times are collected for each pollIndex in list order: 10 and 30 for function 1,
        // 20 for function 2.
        assertEquals(mapOf(1 to listOf(10L, 30L), 2 to listOf(20L)), state.failureTimes)
    }

    @Test
    fun overviewLinksFailuresToFieldDevicesAndCountsThemByType() {
        val a = FieldDeviceBrief("a", "Meter A")
        val state = HistoryUiState(
            devices = listOf(DeviceEntity(did = "g1", fieldDevices = listOf(a, FieldDeviceBrief("b"))), DeviceEntity(did = "g2")),
            error = UiText.Plain("offline"),
            failures = ModbusPollingHistoryFailures(items = listOf(
                ModbusPollingHistoryFailure(fdid = "a", type = "crc_mismatch", at = 3),
                ModbusPollingHistoryFailure(fdid = "a", type = "no_response", at = 2),
                ModbusPollingHistoryFailure(fdid = "x", type = "no_response", at = 1),
                ModbusPollingHistoryFailure(fdid = "a", type = "no_response", at = 0),
            )),
        )
        // Overviews list the field devices of every device in order; g2 has none and adds nothing.
        assertEquals(listOf("a", "b"), state.overviews.map { it.fd.id })
        // Each failure row is linked to its field device by fdid, and x, which matches none, gets
        // null.
        assertEquals(listOf(a, a, null, a), state.failureRows.map { it.fd })
        // Device a's failures are counted by type, the larger count first: no_response twice,
        // crc_mismatch once.
        assertEquals(listOf(FailureTypeCount("no_response", 2), FailureTypeCount("crc_mismatch", 1)), state.failureCounts("a"))
        // a device-list error is a notice only while an earlier list is still shown
        assertEquals(listOf(UiText.Plain("offline")), state.notices)
        // Without a device list, the same error produces no notice.
        assertEquals(emptyList<UiText>(), state.copy(devices = null).notices)
    }
}
