/*
 * Fetches Modbus point-table configurations through the shared Retrofit service and wraps each
 * outcome in a Result. Exceptions raised inside runCatching become failed Results instead of
 * propagating.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.ModbusConfig
import cc.eltevel.matrix.data.api.RetrofitClient

class ModbusRepository {
    /**
     * The custom getter reads RetrofitClient.matrixService on every access instead of caching it.
     */
    private val service get() = RetrofitClient.matrixService

    suspend fun getVisibleConfigs(): Result<List<ModbusConfig>> = runCatching {
        val resp = service.getVisibleModbusConfigs()
        // Success needs both an HTTP success status and the body's own success flag, so the later
        // !! only runs on a non-null body.
        if (resp.isSuccessful && resp.body()?.success == true) {
            // A missing data list counts as empty, not as a failure.
            return@runCatching resp.body()!!.data ?: emptyList()
        }
        resp.failWith(R.string.err_modbus_point_table)
    }

    suspend fun getPublicConfigs(): Result<List<ModbusConfig>> = runCatching {
        val resp = service.getPublicModbusConfigs()
        if (resp.isSuccessful && resp.body()?.success == true) {
            return@runCatching resp.body()!!.data ?: emptyList()
        }
        resp.failWith(R.string.err_modbus_point_table_public)
    }

    suspend fun getConfig(id: String): Result<ModbusConfig> = runCatching {
        val resp = service.getModbusConfig(id)
        if (resp.isSuccessful && resp.body()?.success == true) {
            // A single config has no empty value, so null data takes the dedicated missing-entry
            // message.
            return@runCatching resp.body()!!.data ?: failWith(R.string.err_modbus_point_table_missing)
        }
        resp.failWith(R.string.err_modbus_point_table)
    }
}
