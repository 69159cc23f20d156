/*
 * Keeps the sign-in token in the app's private SharedPreferences, so it survives restarts.
 */
package cc.eltevel.matrix.data

import android.content.Context

class TokenManager(context: Context) {
    private val prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    /** 当前登录凭证；未登录为 null。 */
    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    fun saveToken(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    private companion object {
        const val KEY_TOKEN = "token"
    }
}
