/*
 * Holds two shared composable lambdas that render button labels for the command frame dialog: one
 * shows the close string and one shows the copy string. Neither captures outside values, so each
 * is built once and the same instance is reused on every composition.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

object ComposableSingletonsCommandFrameDialogKt {
    /**
     * Row content with the close label. The RowScope argument is unused, and the cast exposes the
     * Composer and change-flag Int that every composable takes.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$624311336` = composableLambdaInstance(
        624311336,
        false,
        @Composable { _: RowScope ->
            Text(
                stringResource(
                    R.string.common_close
                )
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val `lambda$349356082` = composableLambdaInstance(
        349356082,
        false,
        @Composable { _: RowScope ->
            Text(
                stringResource(
                    R.string.modbus_frame_copy
                )
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
