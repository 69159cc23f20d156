/*
 * Retrofit interface of the Matrix endpoints. Everything a project holds is addressed under its
 * space: spaces and devices, field devices, Modbus alarms, shadows and history, energy figures and
 * the mobile dashboard. Point tables stand on their own. A null query argument is left out of the
 * request; a null path argument fails the call before it is sent.
 */
package cc.eltevel.matrix.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MatrixService {

    // -- Spaces & devices --

    /** Root spaces (projects) the signed-in user belongs to; with [orgId], those of that organization. */
    @GET("api/spaces")
    suspend fun getRootSpaces(@Query("orgId") orgId: String? = null): Response<ApiResponse<List<SpaceEntity>>>

    /** All spaces of the project [rootId] as a flat list, the root first. */
    @GET("api/spaces/{rootId}/spaces")
    suspend fun getSpaces(@Path("rootId") rootId: String): Response<ApiResponse<List<SpaceEntity>>>

    /** All devices of the project [spaceId], whatever sub-space they stand in. */
    @GET("api/spaces/{spaceId}/devices")
    suspend fun getDevices(@Path("spaceId") spaceId: String): Response<ApiResponse<List<DeviceEntity>>>

    // -- Energy --

    @GET("api/spaces/{spaceId}/energy/summary")
    suspend fun getEnergySummary(
        @Path("spaceId") spaceId: String?,
        @Query("from") from: Long,
        @Query("to") to: Long,
        @Query("zone") zone: String,
    ): Response<ApiResponse<EnergySummary>>

    @GET("api/spaces/{spaceId}/energy/report")
    suspend fun getEnergyReport(
        @Path("spaceId") spaceId: String?,
        @Query("role") role: String?,
        @Query("type") type: String?,
        @Query("from") from: Long,
        @Query("to") to: Long,
        @Query("configId") configId: String?,
        @Query("zone") zone: String,
    ): Response<ApiResponse<EnergyReport>>

    @GET("api/spaces/{spaceId}/energy/status")
    suspend fun getEnergyStatus(
        @Path("spaceId") spaceId: String?,
        @Query("type") type: String?,
        @Query("zone") zone: String,
    ): Response<ApiResponse<EnergyStatus>>

    // -- Field devices --

    @GET("api/spaces/{spaceId}/field-devices/{id}")
    suspend fun getFieldDevice(
        @Path("spaceId") spaceId: String,
        @Path("id") id: String,
    ): Response<ApiResponse<FieldDevice>>

    /** Field devices bound to the device [did]. */
    @GET("api/spaces/{spaceId}/devices/{did}/field-devices")
    suspend fun getFieldDevicesByDevice(
        @Path("spaceId") spaceId: String,
        @Path("did") did: String,
    ): Response<ApiResponse<List<FieldDevice>>>

    /** Runs one polling function once; data holds the values read or written, by field. */
    @POST("api/spaces/{spaceId}/field-devices/invoke")
    suspend fun invokeFieldDevice(
        @Path("spaceId") spaceId: String,
        @Body body: PollOnce,
    ): Response<ApiResponse<Map<String, Any>>>

    // -- Mobile dashboard --

    @GET("api/spaces/{spaceId}/dashboard/catalog")
    suspend fun getDashboardCatalog(@Path("spaceId") spaceId: String): Response<ApiResponse<MobileCatalog>>

    @GET("api/spaces/{spaceId}/dashboard/layout")
    suspend fun getMobileLayout(@Path("spaceId") spaceId: String): Response<ApiResponse<MobileDashboardLayout>>

    @GET("api/spaces/{spaceId}/dashboard/layout/preset")
    suspend fun getMobileLayoutPreset(@Path("spaceId") spaceId: String): Response<ApiResponse<MobileDashboardLayout>>

    @POST("api/spaces/{spaceId}/dashboard/render")
    suspend fun renderMobileDashboard(
        @Path("spaceId") spaceId: String,
        @Body body: MobileRenderRequest,
    ): Response<ApiResponse<MobileRenderResponse>>

    /** Saves the layout; the server answers with the stored layout and its new version. */
    @PUT("api/spaces/{spaceId}/dashboard/layout")
    suspend fun saveMobileLayout(
        @Path("spaceId") spaceId: String,
        @Body body: MobileDashboardLayout,
    ): Response<ApiResponse<MobileDashboardLayout>>

    // -- Modbus alarms --

    @GET("api/spaces/{spaceId}/modbus/alarms")
    suspend fun getModbusAlarms(
        @Path("spaceId") spaceId: String,
        @Query("from") from: Long,
        @Query("to") to: Long?,
        @Query("fdid") fdid: String?,
        @Query("pollIndex") pollIndex: Int?,
        @Query("field") field: String?,
        @Query("level") level: String?,
        @Query("open") open: Boolean?,
        @Query("handled") handled: Boolean?,
        @Query("limit") limit: Int?,
    ): Response<ApiResponse<ModbusAlarmList>>

    @POST("api/spaces/{spaceId}/modbus/alarms/{id}/handle")
    suspend fun handleModbusAlarm(
        @Path("spaceId") spaceId: String,
        @Path("id") id: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<ApiResponse<ModbusAlarm>>

    // -- Modbus shadows & history --

    /** Current register values of each field device in [fdids] (sent as repeated `fdids`). */
    @GET("api/spaces/{spaceId}/modbus/shadows")
    suspend fun getModbusShadows(
        @Path("spaceId") spaceId: String,
        @Query("fdids") fdids: List<String>,
    ): Response<ApiResponse<ModbusShadows>>

    @GET("api/spaces/{spaceId}/modbus/history/range")
    suspend fun getHistoryRange(
        @Path("spaceId") spaceId: String,
        @Query("fdid") fdid: String,
        @Query("pollIndex") pollIndex: Int,
        @Query("registryIndex") registryIndex: Int,
        @Query("from") from: Long,
        @Query("to") to: Long?,
        @Query("maxPoints") maxPoints: Int?,
    ): Response<ApiResponse<ModbusRegistryHistoryRange>>

    @GET("api/spaces/{spaceId}/modbus/history/failures")
    suspend fun getHistoryFailures(
        @Path("spaceId") spaceId: String,
        @Query("from") from: Long,
        @Query("to") to: Long?,
        @Query("fdid") fdid: String?,
        @Query("pollIndex") pollIndex: Int?,
        @Query("type") type: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiResponse<ModbusPollingHistoryFailures>>

    // -- Modbus point tables --

    /** Point tables the signed-in user may use: their own and those shared with them. */
    @GET("api/modbus/configs")
    suspend fun getVisibleModbusConfigs(): Response<ApiResponse<List<ModbusConfig>>>

    @GET("api/modbus/public/configs")
    suspend fun getPublicModbusConfigs(): Response<ApiResponse<List<ModbusConfig>>>

    @GET("api/modbus/configs/{id}")
    suspend fun getModbusConfig(@Path("id") id: String): Response<ApiResponse<ModbusConfig>>

    // -- Device control --

    /** Current values of the properties [pids] (each `siid.piid`, sent as repeated `pid`) of [did]. */
    @GET("api/spaces/{spaceId}/devices/{did}/properties")
    suspend fun getDeviceProperties(
        @Path("spaceId") spaceId: String,
        @Path("did") did: String,
        @Query("pid") pids: List<String>,
    ): Response<ApiResponse<List<DeviceProperty>>>

    /** Writes the given values; data holds each property with the status of its write. */
    @PUT("api/spaces/{spaceId}/devices/{did}/properties")
    suspend fun setDeviceProperties(
        @Path("spaceId") spaceId: String,
        @Path("did") did: String,
        @Body body: List<DeviceProperty>,
    ): Response<ApiResponse<List<DeviceProperty>>>

    @POST("api/spaces/{spaceId}/devices/{did}/actions")
    suspend fun invokeDeviceAction(
        @Path("spaceId") spaceId: String,
        @Path("did") did: String,
        @Body body: DeviceActionCall,
    ): Response<ApiResponse<DeviceActionCall>>

    // -- Organizations --

    /** Organizations the signed-in user belongs to. */
    @GET("api/organizations")
    suspend fun getOrganizations(): Response<ApiResponse<List<Organization>>>

    /** Creates an organization (the id may be left out: the server picks one). */
    @POST("api/organizations")
    suspend fun createOrganization(@Body body: Organization): Response<ApiResponse<Organization>>

    @PUT("api/organizations/{id}")
    suspend fun updateOrganization(
        @Path("id") id: String,
        @Body body: Organization,
    ): Response<ApiResponse<Organization>>

    @DELETE("api/organizations/{id}")
    suspend fun deleteOrganization(@Path("id") id: String): Response<ApiResponse<Any>>

    @GET("api/organizations/{id}/members")
    suspend fun getOrganizationMembers(@Path("id") id: String): Response<ApiResponse<List<Member>>>

    @POST("api/organizations/{id}/members")
    suspend fun addOrganizationMember(
        @Path("id") id: String,
        @Body body: Member,
    ): Response<ApiResponse<Member>>

    /** Changes the member's role. */
    @PUT("api/organizations/{id}/members/{developerId}")
    suspend fun updateOrganizationMember(
        @Path("id") id: String,
        @Path("developerId") developerId: String,
        @Body body: Member,
    ): Response<ApiResponse<Member>>

    @DELETE("api/organizations/{id}/members/{developerId}")
    suspend fun removeOrganizationMember(
        @Path("id") id: String,
        @Path("developerId") developerId: String,
    ): Response<ApiResponse<Any>>

    // -- Projects: spaces, members, devices --

    /**
     * Creates a space: a project when [body] has no parentId (then orgId names its organization),
     * else a sub-space. Body keys: name, parentId, orgId.
     */
    @POST("api/spaces")
    suspend fun createSpace(@Body body: Map<String, @JvmSuppressWildcards String?>): Response<ApiResponse<SpaceEntity>>

    /** Renames a space (body key: name). */
    @PUT("api/spaces/{spaceId}")
    suspend fun updateSpace(
        @Path("spaceId") spaceId: String,
        @Body body: Map<String, @JvmSuppressWildcards String?>,
    ): Response<ApiResponse<SpaceEntity>>

    /** Deletes a space with the spaces under it. */
    @DELETE("api/spaces/{spaceId}")
    suspend fun deleteSpace(@Path("spaceId") spaceId: String): Response<ApiResponse<Any>>

    @GET("api/spaces/{spaceId}/members")
    suspend fun getSpaceMembers(@Path("spaceId") spaceId: String): Response<ApiResponse<List<ProjectMember>>>

    @POST("api/spaces/{spaceId}/members")
    suspend fun addSpaceMember(
        @Path("spaceId") spaceId: String,
        @Body body: ProjectMember,
    ): Response<ApiResponse<ProjectMember>>

    /** Changes the member's role or remark: the fields set in [body]. */
    @PUT("api/spaces/{spaceId}/members/{userId}")
    suspend fun updateSpaceMember(
        @Path("spaceId") spaceId: String,
        @Path("userId") userId: String,
        @Body body: ProjectMember,
    ): Response<ApiResponse<ProjectMember>>

    /** Removes a member; the signed-in user leaves the project by removing themself. */
    @DELETE("api/spaces/{spaceId}/members/{userId}")
    suspend fun removeSpaceMember(
        @Path("spaceId") spaceId: String,
        @Path("userId") userId: String,
    ): Response<ApiResponse<Any>>

    /** The device whose cellular module has the IMEI [imei]. */
    @GET("api/devices/imei/{imei}")
    suspend fun getDeviceByImei(@Path("imei") imei: String): Response<ApiResponse<DeviceEntity>>

    /** Puts the device (body key: did) into the space [spaceId]. */
    @POST("api/spaces/{spaceId}/devices")
    suspend fun addDevice(
        @Path("spaceId") spaceId: String,
        @Body body: Map<String, @JvmSuppressWildcards String?>,
    ): Response<ApiResponse<DeviceEntity>>

    /** Moves the device [did] to another space of the same project (body key: spaceId). */
    @PUT("api/devices/{did}/space")
    suspend fun moveDevice(
        @Path("did") did: String,
        @Body body: Map<String, @JvmSuppressWildcards String?>,
    ): Response<ApiResponse<DeviceEntity>>
}
