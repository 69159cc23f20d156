/*
 * The app's Material 3 theme: the default light scheme with the brand blue as primary.
 */
package cc.eltevel.matrix.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun MatrixTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = blue600),
        content = content,
    )
}
