/*
 * Builds the app's Retrofit services once, on first use, against the base URL from the system
 * property matrix.baseUrl (default: the loopback address). Every request carries the current token
 * as a bearer header; the token is asked for anew on each call.
 */
package cc.eltevel.matrix.data.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {

    /** Setting that names the server; read once, when the first service is built. */
    const val BASE_URL_PROPERTY = "matrix.baseUrl"
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    /**
     * Supplies the token of the signed-in user, or null when nobody is signed in (no header is
     * sent then). The app sets it at start-up.
     */
    @Volatile
    var tokenProvider: () -> String? = { null }

    /**
     * The base URL ends with '/', as Retrofit needs for relative endpoint paths. Web device
     * controllers are told it too, so they talk to the same server.
     */
    val baseUrl: String by lazy {
        System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?.let { if (it.endsWith("/")) it else "$it/" }
            ?: DEFAULT_BASE_URL
    }

    private val okHttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = tokenProvider()
                val request = if (token.isNullOrBlank()) {
                    chain.request()
                } else {
                    chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                }
                chain.proceed(request)
            }
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val accountService: AccountService by lazy { retrofit.create(AccountService::class.java) }
    val matrixService: MatrixService by lazy { retrofit.create(MatrixService::class.java) }
    val productService: ProductService by lazy { retrofit.create(ProductService::class.java) }
}
