/*
 * Reads Modbus alarm history for a space and marks single alarms as handled through the shared
 * Retrofit service. Both calls run inside runCatching, so thrown exceptions become a failed
 * Result. Both also share one check: an unsuccessful status or a success flag other than true
 * selects one message, and a null data field selects another.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.ModbusAlarm
import cc.eltevel.matrix.data.api.ModbusAlarmList
import cc.eltevel.matrix.data.api.ModbusAlarmQuery
import cc.eltevel.matrix.data.api.RetrofitClient

/** Modbus alarms: history listing and handling. */
class ModbusAlarmRepository {

    private val service get() = RetrofitClient.matrixService

    suspend fun list(
        spaceId: String,
        from: Long,
        to: Long?,
        query: ModbusAlarmQuery = ModbusAlarmQuery()
    ): Result<ModbusAlarmList> = runCatching {
        // Each field of query is passed through as its own parameter, and to may be null.
        val response = service.getModbusAlarms(
            spaceId = spaceId, from = from, to = to,
            fdid = query.fdid, pollIndex = query.pollIndex, field = query.field,
            level = query.level, open = query.open, handled = query.handled,
            limit = query.limit
        )
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_alarm_list)
        response.body()!!.data ?: failWith(R.string.err_alarm_empty)
    }

    /** Marks an alarm as handled. */
    suspend fun handle(spaceId: String, id: String): Result<ModbusAlarm> = runCatching {
        val response = service.handleModbusAlarm(spaceId, id, emptyMap())
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_alarm_action)
        response.body()!!.data ?: failWith(R.string.err_alarm_missing)
    }
}
