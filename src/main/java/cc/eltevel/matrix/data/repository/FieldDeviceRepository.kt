/*
 * Wraps the Matrix service's field-device calls so each returns a Result. Every method makes one
 * request and accepts it only when the HTTP status is successful, the body is present and its
 * success flag is true. Any other outcome falls through to failWith with the response and a
 * message specific to that call. Exceptions raised inside, such as network errors, become failed
 * Results through runCatching.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.FieldDevice
import cc.eltevel.matrix.data.api.MatrixService
import cc.eltevel.matrix.data.api.PollOnce
import cc.eltevel.matrix.data.api.RetrofitClient

/**
 * Field-device repository: reads field devices of a space and invokes their
 * polling functions.
 */
class FieldDeviceRepository {

    /**
     * A getter, so every call reads RetrofitClient.matrixService again instead of caching it.
     */
    private val service: MatrixService get() = RetrofitClient.matrixService

    /** Single field-device by its id. */
    suspend fun getFieldDevice(spaceId: String, id: String): Result<FieldDevice> = runCatching {
        val response = service.getFieldDevice(spaceId, id)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.success) {
                // Success but empty `data` — distinct message.
                return@runCatching body.data ?: failWith(R.string.err_modbus_service_missing)
            }
        }
        // Reached on a non-2xx status, a null body, or success set to false.
        response.failWith(R.string.err_modbus_service_get)
    }

    /** All field-devices bound under one device; empty `data` yields an empty list. */
    suspend fun listFieldDevices(spaceId: String, did: String): Result<List<FieldDevice>> = runCatching {
        val response = service.getFieldDevicesByDevice(spaceId, did)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.success) {
                return@runCatching body.data ?: emptyList()
            }
        }
        response.failWith(R.string.err_modbus_service_list)
    }

    /**
     * Run the field-device's polling function at `functionIndex` with optional
     * `values`; an empty map is sent as no values.
     */
    suspend operator fun invoke(
        spaceId: String,
        fdid: String,
        functionIndex: Int,
        values: Map<String, Any?>? = null,
    ): Result<Map<String, Any>> = runCatching {
        val response = service.invokeFieldDevice(
            spaceId,
            PollOnce(fdid, functionIndex, values.takeIf { !it.isNullOrEmpty() }),
        )
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.success) {
                // A successful invoke with no data yields an empty map, whereas getFieldDevice
                // treats missing data as an error.
                return@runCatching body.data ?: emptyMap()
            }
        }
        response.failWith(R.string.err_modbus_service_invoke)
    }
}
