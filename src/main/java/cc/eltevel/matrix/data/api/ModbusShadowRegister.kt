/*
 * Gson-mapped snapshot of one register: its descriptive metadata, the last value with its
 * recordedAt time, and a status alongside lastError and errorAt.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

/**
 * Only name and status default to empty strings instead of null; value is typed Any, so its
 * runtime type follows the incoming JSON.
 */
data class ModbusShadowRegister(
    @SerializedName("name") val name: String = "",
    @SerializedName("area") val area: String? = null,
    @SerializedName("dataType") val dataType: String? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("access") val access: String? = null,
    @SerializedName("pollIndex") val pollIndex: Int? = null,
    @SerializedName("value") val value: Any? = null,
    @SerializedName("recordedAt") val recordedAt: Long? = null,
    @SerializedName("status") val status: String = "",
    @SerializedName("lastError") val lastError: String? = null,
    @SerializedName("errorAt") val errorAt: Long? = null
)
