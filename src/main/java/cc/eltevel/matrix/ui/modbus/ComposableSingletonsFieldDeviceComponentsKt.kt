/*
 * Keeps one reusable composable lambda that shows the retry string as row content. Its RowScope
 * argument is unused; it captures no values, so the compiler builds it once.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

object ComposableSingletonsFieldDeviceComponentsKt {
    internal val retryLabel =
        @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.common_retry)
            )
        }
}
