/*
 * Wraps the Matrix service's organization calls so each returns a Result: the organizations of
 * the user, creating, renaming and deleting one, and its members. Each accepts a response only
 * when the HTTP status is successful and the body's success flag is true.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.MatrixService
import cc.eltevel.matrix.data.api.Member
import cc.eltevel.matrix.data.api.Organization
import cc.eltevel.matrix.data.api.RetrofitClient

/** Organizations and their members. */
class OrganizationRepository {

    private val service: MatrixService get() = RetrofitClient.matrixService

    /** Organizations of the user; empty `data` yields an empty list. */
    suspend fun getOrganizations(): Result<List<Organization>> = runCatching {
        val response = service.getOrganizations()
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_org_list)
        response.body()!!.data ?: emptyList()
    }

    /** Creates an organization; a blank [id] lets the server choose one. */
    suspend fun create(id: String?, name: String): Result<Organization> = runCatching {
        val response = service.createOrganization(Organization(id = id?.takeIf { it.isNotBlank() }, name = name))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_org_create)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    suspend fun rename(id: String, name: String): Result<Organization> = runCatching {
        val response = service.updateOrganization(id, Organization(id = id, name = name))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_org_update)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    suspend fun delete(id: String): Result<Unit> = runCatching {
        val response = service.deleteOrganization(id)
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_org_delete)
    }

    /** Members of the organization [id]. */
    suspend fun getMembers(id: String): Result<List<Member>> = runCatching {
        val response = service.getOrganizationMembers(id)
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_org_info)
        response.body()!!.data ?: emptyList()
    }

    suspend fun addMember(id: String, developerId: String, name: String?): Result<Member> = runCatching {
        val body = Member(developerId = developerId, name = name?.takeIf { it.isNotBlank() })
        val response = service.addOrganizationMember(id, body)
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_org_member_add)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    suspend fun changeRole(id: String, developerId: String, role: String): Result<Member> = runCatching {
        val response = service.updateOrganizationMember(id, developerId, Member(developerId = developerId, role = role))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_org_member_update)
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    suspend fun removeMember(id: String, developerId: String): Result<Unit> = runCatching {
        val response = service.removeOrganizationMember(id, developerId)
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_org_member_remove)
    }
}
