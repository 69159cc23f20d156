/*
 * Wraps four dashboard endpoints of the shared Retrofit service, each returning a Result: fetch
 * the saved layout, fetch a preset layout, render data for a widget list, and save a versioned
 * layout. Every call follows the same path: it calls the endpoint and rejects an unsuccessful HTTP
 * status, or a body whose success flag is not true, with a message specific to that call. It then
 * unwraps the data field, using a second message when that field is null.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.MobileDashboardLayout
import cc.eltevel.matrix.data.api.MobileDashboardWidget
import cc.eltevel.matrix.data.api.MobileRenderRequest
import cc.eltevel.matrix.data.api.MobileRenderResponse
import cc.eltevel.matrix.data.api.RetrofitClient

/**
 * Mobile dashboard: loading, presetting, rendering and saving the widget layout of a space.
 */
class MobileDashboardRepository {

    /**
     * This is a getter, so matrixService is read from RetrofitClient on every access instead of
     * being captured once per repository.
     */
    private val service get() = RetrofitClient.matrixService

    suspend fun getLayout(spaceId: String): Result<MobileDashboardLayout> = runCatching {
        val response = service.getMobileLayout(spaceId)
        // A null body also lands here, because null?.success is null, not true.
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_dashboard_layout)
        response.body()!!.data ?: failWith(R.string.err_dashboard_layout_empty)
    }

    suspend fun getPreset(spaceId: String): Result<MobileDashboardLayout> = runCatching {
        val response = service.getMobileLayoutPreset(spaceId)
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_dashboard_preset)
        response.body()!!.data ?: failWith(R.string.err_dashboard_preset_empty)
    }

    suspend fun render(spaceId: String, widgets: List<MobileDashboardWidget>): Result<MobileRenderResponse> = runCatching {
        val response = service.renderMobileDashboard(spaceId, MobileRenderRequest(widgets))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_dashboard_data)
        response.body()!!.data ?: failWith(R.string.err_dashboard_data_empty)
    }

    suspend fun saveLayout(
        spaceId: String,
        version: Long,
        widgets: List<MobileDashboardWidget>
    ): Result<MobileDashboardLayout> = runCatching {
        // The caller's version is sent in the layout body together with the widgets, and the
        // layout in the reply is returned.
        val response = service.saveMobileLayout(spaceId, MobileDashboardLayout(version = version, widgets = widgets))
        if (!response.isSuccessful || response.body()?.success != true) response.failWith(R.string.err_dashboard_save)
        response.body()!!.data ?: failWith(R.string.err_dashboard_save_empty)
    }
}
