/*
 * The app's update check and download. The update server is not the platform: it serves a plain
 * JSON manifest of the latest release (versionCode, versionName, url, sha256, size, notes) and the
 * APK it names, so both are fetched with a plain OkHttp client, without the sign-in token. The
 * manifest's address is the setting matrix.updateManifestUrl, read on each check, defaulting to
 * BuildConfig.UPDATE_MANIFEST_URL. Both calls run inside runCatching, so a thrown exception comes
 * back as a failed Result.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.BuildConfig
import cc.eltevel.matrix.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/** 检查更新与下载安装包。 */
class UpdateRepository {

    private val manifestUrl: String
        get() = System.getProperty(MANIFEST_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: BuildConfig.UPDATE_MANIFEST_URL

    /** Available when the manifest's versionCode is above this build's, else UpToDate. */
    suspend fun check(): Result<CheckOutcome> = withContext(Dispatchers.IO) {
        runCatching {
            val url = manifestUrl.toHttpUrl()
            val json = http.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) failWith(R.string.err_update_manifest_http, response.code)
                runCatching { JsonParser.parseString(response.body!!.string()).asJsonObject }
                    .getOrElse { failWith(R.string.err_update_manifest_format) }
            }
            val versionCode = json.long("versionCode")?.toInt() ?: failWith(R.string.err_update_manifest_format)
            if (versionCode <= BuildConfig.VERSION_CODE) return@runCatching CheckOutcome.UpToDate
            val apkUrl = json.string("url")?.let { url.resolve(it) } ?: failWith(R.string.err_update_no_url)
            CheckOutcome.Available(
                UpdateInfo(
                    versionCode = versionCode,
                    versionName = json.string("versionName") ?: versionCode.toString(),
                    url = apkUrl.toString(),
                    sha256 = json.string("sha256")?.lowercase(),
                    size = json.long("size"),
                    notes = json.string("notes"),
                ),
            )
        }
    }

    /**
     * Fetches the APK of [info] into [dir], reporting whole percents to [onProgress] (null while the
     * size is unknown). A file whose sha256 differs from the manifest's is deleted and refused.
     */
    suspend fun download(info: UpdateInfo, dir: File, onProgress: (Int?) -> Unit): Result<File> =
        withContext(Dispatchers.IO) {
            runCatching {
                if (!dir.isDirectory && !dir.mkdirs()) failWith(R.string.err_update_save_failed)
                val target = File(dir, "matrix-${info.versionCode}.apk")
                val part = File(dir, target.name + ".part")
                val digest = MessageDigest.getInstance("SHA-256")
                http.newCall(Request.Builder().url(info.url).build()).execute().use { response ->
                    if (!response.isSuccessful) failWith(R.string.err_update_download_http, response.code)
                    val body = response.body!!
                    val total = body.contentLength().takeIf { it > 0 } ?: info.size
                    var read = 0L
                    var shown = -1
                    onProgress(if (total == null) null else 0)
                    body.byteStream().use { input ->
                        part.outputStream().use { out ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                digest.update(buffer, 0, n)
                                read += n
                                val percent = total?.let { (read * 100 / it).toInt().coerceAtMost(100) }
                                if (percent != null && percent != shown) {
                                    shown = percent
                                    onProgress(percent)
                                }
                            }
                        }
                    }
                }
                val sha = digest.digest().joinToString("") { "%02x".format(it) }
                if (info.sha256 != null && info.sha256 != sha) {
                    part.delete()
                    failWith(R.string.err_update_checksum)
                }
                target.delete()
                if (!part.renameTo(target)) failWith(R.string.err_update_save_failed)
                target
            }
        }

    companion object {
        /** Setting that names the update manifest; tests point it at the stub server. */
        const val MANIFEST_URL_PROPERTY = "matrix.updateManifestUrl"

        private val http: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        private fun JsonObject.string(key: String): String? =
            get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

        private fun JsonObject.long(key: String): Long? =
            get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong
    }
}
