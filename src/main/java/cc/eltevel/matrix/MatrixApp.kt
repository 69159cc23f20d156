/*
 * The Application: holds the token store and gives RetrofitClient its token source, so every
 * request carries the current sign-in token.
 */
package cc.eltevel.matrix

import android.app.Application
import cc.eltevel.matrix.data.TokenManager
import cc.eltevel.matrix.data.api.RetrofitClient

class MatrixApp : Application() {
    lateinit var tokenManager: TokenManager
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        tokenManager = TokenManager(this)
        RetrofitClient.tokenProvider = { tokenManager.getToken() }
    }

    companion object {
        lateinit var instance: MatrixApp
            private set
    }
}
