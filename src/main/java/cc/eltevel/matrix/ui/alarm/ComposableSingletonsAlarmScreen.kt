/*
 * Holds composable lambdas for the alarm screen as fixed values of one object, so each one is
 * created once and reused on every recomposition. Each lambda looks up its text through
 * stringResource when it composes, so the text follows the current locale and configuration.
 */
package cc.eltevel.matrix.ui.alarm

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.EmptyState

internal object ComposableSingletonsAlarmScreen {
    val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.common_back)
        )
    }

    val refreshIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Refresh,
            contentDescription = stringResource(R.string.common_refresh)
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as the body of an item in a lazy
     * list.
     */
    val handledNoticeItem: @Composable LazyItemScope.() -> Unit =
        {
            NoticeCard(stringResource(R.string.alarm_action_ok), false)
        }

    /**
     * The fixed 200 dp height keeps the empty state visible as a block of set size instead of
     * collapsing.
     */
    val emptyItem: @Composable LazyItemScope.() -> Unit =
        {
            EmptyState(
                stringResource(R.string.alarm_empty),
                Modifier.height(200.dp)
            )
        }

    val truncatedNoticeItem: @Composable LazyItemScope.() -> Unit =
        { NoticeCard(stringResource(R.string.common_truncated_hint), false) }

    /**
     * The RowScope receiver lets these labels fill any row-scoped content slot.
     */
    val changeRangeLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_change))
    }

    val handleLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_handle))
    }

    val retryLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_retry))
    }
}
