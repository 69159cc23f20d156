/*
 * Gson-mapped call of one device action: the action's service iid and iid with its in arguments in
 * the spec's order; the reply adds the XIoT status (0 done, 1 still to be executed, negative an
 * error).
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class DeviceActionCall(
    @SerializedName("siid") val siid: Int = 0,
    @SerializedName("aiid") val aiid: Int = 0,
    @SerializedName("in") val input: List<Any?> = emptyList(),
    @SerializedName("status") val status: Int = 0,
)
