/*
 * Holds the fixed parts of the history overview screen as composable lambdas in a singleton
 * object, created once and reused on every pass. Each one only reads a string resource, so it
 * holds no state and its text follows the current locale.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.EmptyState

internal object `ComposableSingletons$HistoryScreenKt` {

/**
 * This is the same back icon used on the field-device history screen, and its label also serves as
 * the content description.
 */
internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.common_back))
    }

internal val refreshIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Refresh,
            contentDescription = stringResource(R.string.common_refresh))
    }

internal val overviewSectionTitle: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(title = stringResource(R.string.history_section_overview))
    }

/**
 * Runs with a LazyItemScope receiver, so it can only be used as the body of a lazy-list item.
 */
internal val noServicesItem: @Composable LazyItemScope.() -> Unit = {
            EmptyState(message = stringResource(R.string.history_no_services))
        }

internal val faultsSectionTitle: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(title = stringResource(R.string.history_faults_section))
    }

internal val truncatedNotice: @Composable LazyItemScope.() -> Unit = {
        NoticeCard(message = stringResource(R.string.common_truncated_hint),
            false)
    }

/**
 * The RowScope receiver means it fits a row content slot, such as a Material 3 button's.
 */
internal val changeLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.common_change))
    }
}
