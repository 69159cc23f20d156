/*
 * Supplies four reusable composable lambdas for the field device detail screen: a back-arrow icon,
 * row labels for invoking a service and for closing, and a lazy-list item shown when there are no
 * service methods. None captures outside values, so each is created once and shared across
 * recompositions.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.EmptyState

object ComposableSingletonsFieldDeviceDetailScreenKt {
    /**
     * Takes no receiver, so it is cast to a Function2 of Composer and change flags. AutoMirrored
     * flips the arrow in right-to-left layouts, and the localized back string is its accessibility
     * description.
     */
    @Suppress("UNCHECKED_CAST")
    internal val backArrow = composableLambdaInstance(
        124848206,
        false,
        @Composable {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(
                    R.string.common_back
                )
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Row content labelling the service invocation action; the RowScope argument is unused.
     */
    internal val invokeButtonLabel =
        @Composable { _: RowScope ->
            Text(
                text = stringResource(
                    R.string.modbus_service_invoke
                )
            )
        }

    /**
     * Uses the same close string as the dialog's label but is a separate instance.
     */
    internal val closeButtonLabel =
        @Composable { _: RowScope ->
            Text(
                text = stringResource(
                    R.string.common_close
                )
            )
        }

    /**
     * LazyItemScope content for an empty method list, which passes EmptyState the message and a
     * fixed 160 dp height.
     */
    internal val emptyMethodsItem =
        @Composable { _: LazyItemScope ->
            EmptyState(
                stringResource(R.string.modbus_service_method_empty),
                Modifier.height(160.dp)
            )
        }
}
