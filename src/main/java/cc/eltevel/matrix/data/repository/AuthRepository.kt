/*
 * Wraps account-service calls so each returns a Result instead of throwing. Every method calls the
 * service, rejects a failed HTTP status or a body whose success flag is not true, then unwraps
 * data; runCatching turns the thrown AppException into a failed Result.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.AccountService
import cc.eltevel.matrix.data.api.ApiResponse
import cc.eltevel.matrix.data.api.OAuthToken
import cc.eltevel.matrix.data.api.PlatformInfo
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.data.api.UserInfo
import retrofit2.Response

class AuthRepository {
    /**
     * A getter, so RetrofitClient.accountService is read again on every call rather than cached
     * here.
     */
    private val service get() = RetrofitClient.accountService

    /** 用 `wechat` 登录得到的 code 换取 OAuth token。 */
    suspend fun exchangeWeixinCode(code: String): Result<OAuthToken> = runCatching {
        val response = service.oauthLogin("wechat", code)
        // Both checks are needed: an HTTP 200 whose body has success false still fails.
        if (!response.isSuccessful || response.body()?.success != true) {
            response.failWith(R.string.err_auth_login)
        }
        // A missing data payload becomes a failure with err_response_empty.
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }

    /** 查询 GitHub 平台信息。 */
    suspend fun getGithubPlatform(): Result<PlatformInfo> = runCatching {
        val response = service.getGithubPlatform()
        if (!response.isSuccessful || response.body()?.success != true) {
            response.failWith(R.string.err_auth_platform_info)
        }
        response.body()!!.data!!
    }

    /** 拉取平台列表。 */
    suspend fun getPlatforms(): Result<List<PlatformInfo>> = runCatching {
        val response = service.getPlatforms()
        if (!response.isSuccessful || response.body()?.success != true) {
            response.failWith(R.string.err_auth_platform_list)
        }
        response.body()!!.data!!
    }

    /** 当前登录用户。 */
    suspend fun getCurrentUser(): Result<UserInfo> = runCatching {
        val response = service.getCurrentUser()
        if (!response.isSuccessful || response.body()?.success != true) {
            response.failWith(R.string.err_org_info)
        }
        response.body()!!.data ?: failWith(R.string.err_response_empty)
    }
}
