/*
 * Wraps the Matrix service's space listings so each returns a Result: the projects (root spaces)
 * of the user, and the spaces of one project. Both accept a response only when the HTTP status is
 * successful and the body's success flag is true; empty data yields an empty list.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.MatrixService
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.data.api.SpaceEntity

/** Spaces: the projects of the user and the space tree of each. */
class SpaceRepository {

    private val service: MatrixService get() = RetrofitClient.matrixService

    /** Root spaces (projects), in the order the server lists them. */
    suspend fun getRootSpaces(): Result<List<SpaceEntity>> = runCatching {
        val response = service.getRootSpaces()
        if (response.isSuccessful && response.body()?.success == true) {
            return@runCatching response.body()!!.data ?: emptyList()
        }
        response.failWith(R.string.err_space_list)
    }

    /** Every space of the project [rootId] as a flat list, the root first (see buildTree). */
    suspend fun getSpaces(rootId: String): Result<List<SpaceEntity>> = runCatching {
        val response = service.getSpaces(rootId)
        if (response.isSuccessful && response.body()?.success == true) {
            return@runCatching response.body()!!.data ?: emptyList()
        }
        response.failWith(R.string.err_space_tree)
    }
}
