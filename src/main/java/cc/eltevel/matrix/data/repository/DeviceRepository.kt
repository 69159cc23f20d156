/*
 * Wraps the Matrix service's device listing so it returns a Result. The request is accepted only
 * when the HTTP status is successful, the body is present and its success flag is true; any other
 * outcome, or a thrown exception such as a network error, becomes a failed Result.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.MatrixService
import cc.eltevel.matrix.data.api.RetrofitClient

/** IoT devices of a project. */
class DeviceRepository {

    private val service: MatrixService get() = RetrofitClient.matrixService

    /** All devices of the project [spaceId]; empty `data` yields an empty list. */
    suspend fun getDevices(spaceId: String): Result<List<DeviceEntity>> = runCatching {
        val response = service.getDevices(spaceId)
        if (response.isSuccessful && response.body()?.success == true) {
            return@runCatching response.body()!!.data ?: emptyList()
        }
        response.failWith(R.string.err_device_list)
    }
}
