package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.ModbusRequest
import cc.eltevel.matrix.data.api.ModbusRequestField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Request frames against the worked examples of the Modbus RTU framing (bytes and CRC). */
class CommandFrameTest {

    @Test
    fun framesMatchTheWorkedExamples() {
        val read = requestFrame(ModbusRequest(slaveId = 1, fc = "read_holding", start = 0, quantity = 10))
        assertEquals("01 03 00 00 00 0A C5 CD", read!!.hex)
        // A single write takes the field's value.
        val write = ModbusRequest(17, "write_register", 1, 1, listOf(ModbusRequestField(offset = 0, value = 3.0)))
        assertEquals("11 06 00 01 00 03 9A 9B", requestFrame(write)!!.hex)
        // Coils pack the lowest offset into the lowest bit. CD 01: coils 0..9 = 1 0 1 1 0 0 1 1 | 1 0
        val on = listOf(0, 2, 3, 6, 7, 8)
        val fields = (0 until 10).map { ModbusRequestField(offset = it, value = it in on) }
        val coils = requestFrame(ModbusRequest(0x11, "write_coils", 0x13, 10, fields))!!
        assertEquals("11 0F 00 13 00 0A 02 CD 01 BF 0B", coils.hex)
        assertEquals(DecodeLine("7–8", "data", "CD 01"), coils.lines[5])
    }

    @Test
    fun thirtyTwoBitFieldsTakeTwoRegistersInTheirByteOrder() {
        val float = ModbusRequestField(offset = 0, format = "float32", value = 50.5)
        val floatFrame = requestFrame(ModbusRequest(1, "write_registers", 0x2000, 2, listOf(float)))
        assertEquals("01 10 20 00 00 02 04 42 4A 00 00 5F C0", floatFrame!!.hex)
        // -100000 is FF FE 79 60; CDAB puts the low word first.
        val int = ModbusRequestField(offset = 0, format = "int32", byteOrder = "CDAB", value = -100000)
        val intFrame = requestFrame(ModbusRequest(1, "write_registers", 0x1000, 2, listOf(int)))
        assertEquals("01 10 10 00 00 02 04 79 60 FF FE E7 5D", intFrame!!.hex)
    }

    @Test
    fun readWithoutQuantityMakesNoFrame() {
        assertNull(requestFrame(ModbusRequest(fc = "read_input", start = 0)))
        assertNull(requestFrame(ModbusRequest(fc = "0x03", start = 0, quantity = 1)))
    }
}
