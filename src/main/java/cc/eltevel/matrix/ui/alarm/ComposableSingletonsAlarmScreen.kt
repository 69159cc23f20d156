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
    val `lambda$710612196`: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.common_back)
        )
    }

    val `lambda$-1454309541`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Refresh,
            contentDescription = stringResource(R.string.common_refresh)
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as the body of an item in a lazy
     * list.
     */
    val `lambda$-1150260279`: @Composable LazyItemScope.() -> Unit =
        {
            NoticeCard(stringResource(R.string.alarm_action_ok), false)
        }

    /**
     * The fixed 200 dp height keeps the empty state visible as a block of set size instead of
     * collapsing.
     */
    val `lambda$372183761`: @Composable LazyItemScope.() -> Unit =
        {
            EmptyState(
                stringResource(R.string.alarm_empty),
                Modifier.height(200.dp)
            )
        }

    val `lambda$-1709673336`: @Composable LazyItemScope.() -> Unit =
        { NoticeCard(stringResource(R.string.common_truncated_hint), false) }

    /**
     * The RowScope receiver lets these labels fill any row-scoped content slot.
     */
    val `lambda$1741576910`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_change))
    }

    val `lambda$536640293`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_handle))
    }

    val `lambda$-804847033`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_retry))
    }
}
