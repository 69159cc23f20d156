/*
 * Gson-mapped answer of a shadow query: the register snapshots of each requested field device,
 * keyed by its fdid.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusShadows(
    @SerializedName("shadows") val shadows: Map<String, ModbusShadowService> = emptyMap()
)
