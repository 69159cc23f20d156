/*
 * Pairs a string key with its list of Modbus registry alarms.
 */
package cc.eltevel.matrix.ui.modbus

import cc.eltevel.matrix.data.api.ModbusRegistryAlarm

internal data class FdOutputAlarms(val key: String, val alarms: List<ModbusRegistryAlarm>)
