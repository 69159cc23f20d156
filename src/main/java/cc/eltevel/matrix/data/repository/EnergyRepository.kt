/*
 * Fetches energy summaries, reports and statuses for a space through the shared Retrofit service,
 * sending the device's default timezone id with every call. Each method wraps its request in
 * runCatching, so a thrown exception comes back as a failed Result. A success also needs the
 * body's success flag set and non-null data.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.EnergyReport
import cc.eltevel.matrix.data.api.EnergyStatus
import cc.eltevel.matrix.data.api.EnergySummary
import cc.eltevel.matrix.data.api.MatrixService
import cc.eltevel.matrix.data.api.RetrofitClient
import java.util.TimeZone

/**
 * Energy data access. Thin wrapper over [MatrixService] that passes the client
 * timezone along with each request.
 */
class EnergyRepository {

    /**
     * Read from RetrofitClient on every access, so each call uses whatever service instance it
     * holds at that time.
     */
    private val service: MatrixService
        get() = RetrofitClient.matrixService

    /**
     * Any error while reading the default timezone yields an empty string, so the request is still
     * sent.
     */
    private fun zone(): String = try {
        TimeZone.getDefault().id
    } catch (e: Throwable) {
        ""
    }

    /** Energy summary for [spaceId] between [from] and [to]. */
    suspend fun summary(spaceId: String?, from: Long, to: Long): Result<EnergySummary> =
        runCatching {
            val response = service.getEnergySummary(spaceId, from, to, zone())
            // Any non-successful response or missing payload becomes a failure.
            if (response.isSuccessful && response.body()?.success == true) {
                // The !! holds because the condition above checked body()?.success, which needs a
                // non-null body.
                response.body()!!.data ?: failWith(R.string.err_energy)
            } else {
                response.failWith(R.string.err_energy)
            }
        }

    /**
     * Energy report for spaceId from from to to, filtered by role, type and configId; the nullable
     * arguments go to the service unchanged.
     */
    suspend fun report(
        spaceId: String?,
        role: String?,
        type: String?,
        from: Long,
        to: Long,
        configId: String?,
    ): Result<EnergyReport> = runCatching {
        val response = service.getEnergyReport(spaceId, role, type, from, to, configId, zone())
        if (response.isSuccessful && response.body()?.success == true) {
            response.body()!!.data ?: failWith(R.string.err_energy)
        } else {
            response.failWith(R.string.err_energy)
        }
    }

    /** Energy status for [spaceId] of the given [type]. */
    suspend fun status(spaceId: String?, type: String?): Result<EnergyStatus> =
        runCatching {
            val response = service.getEnergyStatus(spaceId, type, zone())
            if (response.isSuccessful && response.body()?.success == true) {
                response.body()!!.data ?: failWith(R.string.err_energy)
            } else {
                response.failWith(R.string.err_energy)
            }
        }
}
