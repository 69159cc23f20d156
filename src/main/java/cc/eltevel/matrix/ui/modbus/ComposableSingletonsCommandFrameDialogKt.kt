/*
 * Holds two shared composable lambdas that render button labels for the command frame dialog: one
 * shows the close string and one shows the copy string. Neither captures outside values, so each
 * is built once and the same instance is reused on every composition.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

object ComposableSingletonsCommandFrameDialogKt {
    /**
     * Row content with the close label. The RowScope argument is unused. A plain composable lambda:
     * wrapped once more in composableLambdaInstance and cast to Function3 it fails at run time
     * (invoking it casts the inner lambda to Function3, and a ComposableLambda reports arity 2).
     */
    internal val closeButtonLabel =
        @Composable { _: RowScope ->
            Text(
                stringResource(
                    R.string.common_close
                )
            )
        }

    internal val copyButtonLabel =
        @Composable { _: RowScope ->
            Text(
                stringResource(
                    R.string.modbus_frame_copy
                )
            )
        }
}
