/*
 * Gson-mapped person reference; all fields are nullable and stay null when their JSON keys are
 * absent.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ModbusPerson(
    @SerializedName("id")
    val id: String?=null,
    @SerializedName("name")
    val name: String?=null,
    @SerializedName("timestamp")
    val timestamp: Long?=null
)
