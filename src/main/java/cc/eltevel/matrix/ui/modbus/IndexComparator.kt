/*
 * Orders commands by ascending index; a missing index counts as Int.MAX_VALUE, so those commands
 * sort last.
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.ModbusCommand

/**
 * Index comparator
 */
class IndexComparator : Comparator<ModbusCommand> {
    override fun compare(a: ModbusCommand, b: ModbusCommand) = compareValues(
        a.index ?: Int.MAX_VALUE,
        b.index ?: Int.MAX_VALUE
    )
}
