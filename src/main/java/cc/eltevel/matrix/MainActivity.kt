/*
 * The single activity: the sign-in screen while there is no token, the main shell after.
 */
package cc.eltevel.matrix

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import cc.eltevel.matrix.ui.login.LoginScreen
import cc.eltevel.matrix.ui.main.MainScreen
import cc.eltevel.matrix.ui.theme.MatrixTheme

/**
 * Shows the sign-in screen or the main screen by whether a token is stored, and switches to the
 * main one when sign-in reports success.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MatrixTheme {
                // The token is read only when this state is first created, so a later change to
                // the stored token does not switch screens back.
                var signedIn by remember { mutableStateOf(MatrixApp.instance.tokenManager.getToken() != null) }
                if (signedIn) MainScreen() else LoginScreen(onSignedIn = { signedIn = true })
            }
        }
    }
}
