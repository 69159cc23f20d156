/*
 * Fetches a space's mobile dashboard catalog as a Result. It succeeds only when the HTTP status is
 * successful, the body exists, its success flag is true and data is non-null. Any other outcome,
 * or any thrown exception, becomes a failure.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.MatrixService
import cc.eltevel.matrix.data.api.MobileCatalog
import cc.eltevel.matrix.data.api.RetrofitClient

/**
 * Dashboard catalog repository: reads the mobile dashboard catalog of a space.
 */
class MobileDashboardCatalogRepository {

    private val service: MatrixService get() = RetrofitClient.matrixService

    suspend fun catalog(spaceId: String): Result<MobileCatalog> = runCatching {
        val response = service.getDashboardCatalog(spaceId)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.success) {
                // Success with empty `data` — distinct message.
                return@runCatching body.data ?: failWith(R.string.err_dashboard_catalog_empty)
            }
        }
        // Covers non-2xx statuses, a missing body and success set to false.
        response.failWith(R.string.err_dashboard_catalog)
    }
}
