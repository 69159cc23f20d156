/*
 * Retrofit interface of the account endpoints: sign-in by an OAuth provider's code, and the
 * sign-in platforms the server knows.
 */
package cc.eltevel.matrix.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountService {
    /** 用第三方平台（如 `wechat`）授权得到的 code 换取 token。 */
    @POST("api/auth/oauth/{provider}")
    suspend fun oauthLogin(
        @Path("provider") provider: String,
        @Query("code") code: String,
    ): Response<ApiResponse<OAuthToken>>

    @GET("api/auth/platforms/github")
    suspend fun getGithubPlatform(): Response<ApiResponse<PlatformInfo>>

    @GET("api/auth/platforms")
    suspend fun getPlatforms(): Response<ApiResponse<List<PlatformInfo>>>

    // -- Organizations & projects: who is signed in --

    /** The signed-in user, to tell their own membership apart. */
    @GET("api/account/me")
    suspend fun getCurrentUser(): Response<ApiResponse<UserInfo>>
}
