/*
 * Wraps the Matrix service's space calls so each returns a Result: the projects (root spaces)
 * of the user, the spaces of one project, editing spaces, project members and placing devices.
 * Each accepts a response only when the HTTP status is successful and the body's success flag is
 * true; empty list data yields an empty list.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.MatrixService
import cc.eltevel.matrix.data.api.ProjectMember
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.data.api.SpaceEntity

/** Spaces: the projects of the user and the space tree of each. */
class SpaceRepository {

    private val service: MatrixService get() = RetrofitClient.matrixService

    /** Root spaces (projects), in the order the server lists them; with [orgId], that organization's. */
    suspend fun getRootSpaces(orgId: String? = null): Result<List<SpaceEntity>> = runCatching {
        val response = service.getRootSpaces(orgId)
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

    /** Creates a project (no [parentId]; in the organization [orgId]) or a sub-space. */
    suspend fun create(name: String, parentId: String?, orgId: String? = null): Result<SpaceEntity> = runCatching {
        val response = service.createSpace(mapOf("name" to name, "parentId" to parentId, "orgId" to orgId))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_space_create)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    suspend fun rename(spaceId: String, name: String): Result<SpaceEntity> = runCatching {
        val response = service.updateSpace(spaceId, mapOf("name" to name))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_space_update)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    suspend fun delete(spaceId: String): Result<Unit> = runCatching {
        val response = service.deleteSpace(spaceId)
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_space_delete)
    }

    /** Members of the project [rootId]. */
    suspend fun getMembers(rootId: String): Result<List<ProjectMember>> = runCatching {
        val response = service.getSpaceMembers(rootId)
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_space_member_list)
        response.body()!!.data ?: emptyList()
    }

    suspend fun addMember(rootId: String, userId: String): Result<ProjectMember> = runCatching {
        val response = service.addSpaceMember(rootId, ProjectMember(userId = userId))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_space_member_add)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    suspend fun changeMemberRole(rootId: String, userId: String, role: String): Result<ProjectMember> = runCatching {
        val response = service.updateSpaceMember(rootId, userId, ProjectMember(role = role))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_space_member_role)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    /** Sets the member's remark; a blank one clears it. */
    suspend fun editMemberRemark(rootId: String, userId: String, remark: String): Result<ProjectMember> = runCatching {
        val response = service.updateSpaceMember(rootId, userId, ProjectMember(remark = remark))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_space_member_note)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    /** Removes the member [userId]; with the user's own id this leaves the project. */
    suspend fun removeMember(rootId: String, userId: String): Result<Unit> = runCatching {
        val response = service.removeSpaceMember(rootId, userId)
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_space_member_remove)
    }

    /** The did of the device with the IMEI [imei]. */
    suspend fun findDidByImei(imei: String): Result<String> = runCatching {
        val response = service.getDeviceByImei(imei)
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_device_did_lookup)
        response.body()!!.data?.did ?: failWith(R.string.err_device_imei_not_found, imei)
    }

    /** Puts the device [did] into the space [spaceId]. */
    suspend fun addDevice(spaceId: String, did: String): Result<DeviceEntity> = runCatching {
        val response = service.addDevice(spaceId, mapOf("did" to did))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_device_add)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    /** Moves the device [did] into the space [spaceId]. */
    suspend fun moveDevice(did: String, spaceId: String): Result<DeviceEntity> = runCatching {
        val response = service.moveDevice(did, mapOf("spaceId" to spaceId))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_device_move)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }
}
