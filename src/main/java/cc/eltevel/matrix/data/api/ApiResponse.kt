/*
 * The envelope every Matrix endpoint answers with: a success flag, the payload and an optional
 * message. A body without a success key reads as failed.
 */
package cc.eltevel.matrix.data.api

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: T? = null,
    @SerializedName("message") val message: String? = null,
)
