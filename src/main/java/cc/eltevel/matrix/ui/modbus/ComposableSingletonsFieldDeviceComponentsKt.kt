/*
 * Keeps one reusable composable lambda that shows the retry string as row content. Its RowScope
 * argument is unused, and the false flag leaves it untracked because it captures no values.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

object ComposableSingletonsFieldDeviceComponentsKt {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-2119834259` = composableLambdaInstance(
        -2119834259,
        false,
        @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.common_retry)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
