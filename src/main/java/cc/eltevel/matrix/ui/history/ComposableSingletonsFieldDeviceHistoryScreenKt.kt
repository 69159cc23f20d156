/*
 * Keeps the fixed parts of the field-device history screen as composable lambdas in a singleton
 * object, so each one is created once and the same instance is reused wherever it is passed. None
 * of them captures state. Each only reads a string resource, so its text follows the current
 * locale. The receiver type decides where a lambda fits: none for plain slots, LazyItemScope for
 * list items, RowScope for row content.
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

internal object `ComposableSingletons$FieldDeviceHistoryScreenKt` {

/**
 * The string resource is also the icon's content description, so screen readers announce it.
 */
internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.common_back))
    }

internal val refreshIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Refresh,
            contentDescription = stringResource(R.string.common_refresh))
    }

/**
 * Takes a LazyItemScope receiver, so it can only run as the body of a lazy-list item.
 */
internal val downsampledNotice: @Composable LazyItemScope.() -> Unit = {
        NoticeCard(message = stringResource(R.string.service_history_downsampled_hint),
            false)
    }

internal val noDataItem: @Composable LazyItemScope.() -> Unit = {
            EmptyState(message = stringResource(R.string.history_no_data))
        }

internal val failureNotice: @Composable LazyItemScope.() -> Unit = {
        NoticeCard(message = stringResource(R.string.service_history_failure_hint),
            false)
    }

internal val faultsSectionTitle: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(title = stringResource(R.string.history_faults_section))
    }

internal val noFaultsItem: @Composable LazyItemScope.() -> Unit = {
            EmptyState(message = stringResource(R.string.history_no_faults))
        }

internal val truncatedNotice: @Composable LazyItemScope.() -> Unit = {
        NoticeCard(message = stringResource(R.string.common_truncated_hint),
            false)
    }

/**
 * The RowScope receiver matches the content slot of Material 3 buttons, which lay out their
 * content in a row.
 */
internal val changeLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.common_change))
    }

internal val okLabel: @Composable RowScope.() -> Unit = @Composable {
            Text(text = stringResource(R.string.common_ok))
        }

internal val cancelLabel: @Composable RowScope.() -> Unit = @Composable {
            Text(text = stringResource(R.string.common_cancel))
        }

/**
 * Unlike the label lambdas above, this one has no receiver, so it can fill any plain composable
 * slot.
 */
internal val fieldLabel: @Composable () -> Unit = @Composable {
                Text(text = stringResource(R.string.history_field_label))
            }
}
