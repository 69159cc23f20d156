/*
 * Wraps three Modbus query endpoints of MatrixService into Result values using the same steps:
 * call the service, require HTTP success and a true success flag in the body, then require
 * non-null data. Each endpoint pairs two error strings, one for a rejected response and one for
 * missing data.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.MatrixService
import cc.eltevel.matrix.data.api.ModbusPollingHistoryFailures
import cc.eltevel.matrix.data.api.ModbusRegistryHistoryRange
import cc.eltevel.matrix.data.api.ModbusShadowRegister
import cc.eltevel.matrix.data.api.RetrofitClient

/**
 * Modbus 镜像 / 历史 / 采集故障查询。
 */
class ModbusHistoryRepository {

    /**
     * Because this is a getter, every call reads whatever RetrofitClient.matrixService holds at
     * that moment rather than a value fixed at construction.
     */
    private val service: MatrixService
        get() = RetrofitClient.matrixService

    /**
     * Exceptions thrown inside runCatching, including from the network call, become a failed
     * Result; on success each key's shadow is reduced to its register list.
     */
    suspend fun shadows(spaceId: String, fdids: List<String>): Result<Map<String, List<ModbusShadowRegister>>> = runCatching {
        val response = service.getModbusShadows(spaceId, fdids)
        val body = response.takeIf { it.isSuccessful }?.body()?.takeIf { it.success }
            ?: response.failWith(R.string.err_sampling_status)
        body.data ?: failWith(R.string.err_sampling_status_empty)
    }.map { data -> data.shadows.mapValues { it.value.registers } }

    suspend fun range(
        spaceId: String,
        fdid: String,
        pollIndex: Int,
        registryIndex: Int,
        from: Long,
        to: Long?,
        maxPoints: Int? = null,
    ): Result<ModbusRegistryHistoryRange> = runCatching {
        val response = service.getHistoryRange(spaceId, fdid, pollIndex, registryIndex, from, to, maxPoints)
        val body = response.takeIf { it.isSuccessful }?.body()?.takeIf { it.success }
            ?: response.failWith(R.string.err_sampling_data)
        body.data ?: failWith(R.string.err_sampling_data_empty)
    }

    suspend fun failures(
        spaceId: String,
        from: Long,
        to: Long?,
        fdid: String? = null,
        pollIndex: Int? = null,
        type: String? = null,
        limit: Int? = null,
    ): Result<ModbusPollingHistoryFailures> = runCatching {
        val response = service.getHistoryFailures(spaceId, from, to, fdid, pollIndex, type, limit)
        val body = response.takeIf { it.isSuccessful }?.body()?.takeIf { it.success }
            ?: response.failWith(R.string.err_sampling_fault)
        body.data ?: failWith(R.string.err_sampling_fault_empty)
    }
}
