/*
 * Keeps a single back-arrow icon lambda for the Modbus list screen, created once so the same
 * instance is reused on every recomposition.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

object ComposableSingletonsModbusListScreenKt {
    /**
     * Cast to Function2 because it has no receiver, so only the Composer and the change-flag Int
     * are passed in. The arrow mirrors in right-to-left layouts.
     */
    @Suppress("UNCHECKED_CAST")
    internal val backArrow = composableLambdaInstance(
        -1256751601,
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
}
