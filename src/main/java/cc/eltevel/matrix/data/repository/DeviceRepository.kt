/*
 * Wraps the Matrix service's device listing so it returns a Result. The request is accepted only
 * when the HTTP status is successful, the body is present and its success flag is true; any other
 * outcome, or a thrown exception such as a network error, becomes a failed Result. The same holds
 * for the device control calls: reading and writing property values and invoking actions, whose
 * per-property outcome is the XIoT status inside the data.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceActionCall
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.DeviceProperty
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

    /** Values of the properties [pids] (`siid.piid`) of the device [did] in the project [spaceId]. */
    suspend fun readProperties(spaceId: String, did: String, pids: List<String>): Result<List<DeviceProperty>> =
        runCatching {
            val response = service.getDeviceProperties(spaceId, did, pids)
            if (response.isSuccessful && response.body()?.success == true) {
                return@runCatching response.body()!!.data ?: emptyList()
            }
            response.failWith(R.string.device_operation_unavailable)
        }

    /** Writes [values] to the device [did]; each returned property carries the status of its write. */
    suspend fun writeProperties(spaceId: String, did: String, values: List<DeviceProperty>): Result<List<DeviceProperty>> =
        runCatching {
            val response = service.setDeviceProperties(spaceId, did, values)
            if (response.isSuccessful && response.body()?.success == true) {
                return@runCatching response.body()!!.data ?: emptyList()
            }
            response.failWith(R.string.device_operation_unavailable)
        }

    /** Invokes one action of the device [did]; the reply carries its status. */
    suspend fun invokeAction(spaceId: String, did: String, call: DeviceActionCall): Result<DeviceActionCall> =
        runCatching {
            val response = service.invokeDeviceAction(spaceId, did, call)
            if (response.isSuccessful && response.body()?.success == true) {
                return@runCatching response.body()!!.data ?: failWith(R.string.err_response_empty)
            }
            response.failWith(R.string.device_operation_unavailable)
        }
}
