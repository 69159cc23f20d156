/*
 * Provides three shared composable lambdas for the Modbus detail screen: a back-arrow navigation
 * icon, a command action label and an empty-list placeholder item. The icon pairs a fixed integer
 * key with its body so the Composer can identify the group; the false flag leaves it untracked
 * because nothing is captured. The other two are plain composable lambdas.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.EmptyState

object ComposableSingletonsModbusDetailScreenKt {
    /**
     * Mirrors automatically in right-to-left locales, and the back string doubles as the content
     * description for screen readers.
     */
    @Suppress("UNCHECKED_CAST")
    internal val backArrow = composableLambdaInstance(
        171104953,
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
     * Unlike the other labels here, this one applies labelLarge from the current MaterialTheme,
     * read when the lambda composes.
     */
    internal val commandButtonLabel =
        @Composable { _: RowScope ->
            Text(
                text = stringResource(
                    R.string.modbus_command_action
                ),
                style = MaterialTheme.typography.labelLarge
            )
        }

    /**
     * Shown as a lazy-list item when there are no commands, with EmptyState held to a height of
     * 160 dp.
     */
    internal val emptyCommandsItem =
        @Composable { _: LazyItemScope ->
            EmptyState(
                stringResource(R.string.modbus_command_empty),
                Modifier.height(160.dp)
            )
        }
}
