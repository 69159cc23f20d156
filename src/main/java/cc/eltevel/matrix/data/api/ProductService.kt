/*
 * Retrofit interface of the product endpoints, looked up by device type: the controllers
 * registered for a category of client, and the product's spec.
 */
package cc.eltevel.matrix.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductService {
    /** Controllers of the product [type] for the client [category] (e.g. `mobile`). */
    @GET("api/products/{type}/controllers")
    suspend fun getControllersByDeviceType(
        @Path("type") type: String,
        @Query("category") category: String,
    ): Response<ApiResponse<List<ProductController>>>

    /** Device instance spec of the product [type]. */
    @GET("api/products/{type}/spec")
    suspend fun getProductSpec(@Path("type") type: String): Response<ApiResponse<ProductSpec>>
}
