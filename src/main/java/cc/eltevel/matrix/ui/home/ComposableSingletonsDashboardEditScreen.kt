/*
 * Holds fixed Compose UI blocks (an icon, labels, an empty-state message and a spacer) as lambda
 * values. Each is built once when the object initialises, so every caller gets the same instance.
 * The receiver type of each lambda fixes which kind of slot it can fill.
 */
package cc.eltevel.matrix.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.EmptyState

// Shared, capture-free composable content used by the dashboard edit screen.
internal object `ComposableSingletons$DashboardEditScreenKt` {

    // Navigation icon of the top bar.
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.common_back),
        )
    }

    /**
     * The RowScope receiver lets this fill row-content slots; it shows only the reset-layout text
     * with default styling.
     */
    internal val resetLayoutLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.home_reset_layout))
    }

    /**
     * This is the same row-slot form as the reset label, but it shows the save-layout text.
     */
    internal val saveLayoutLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.home_save_layout))
    }

    /**
     * This is lazy-list item content that shows EmptyState with the dashboard-empty message.
     */
    internal val emptyDashboardItem: @Composable LazyItemScope.() -> Unit = {
        EmptyState(stringResource(R.string.home_dashboard_empty))
    }

    /**
     * This lazy-list item adds a 12 dp vertical gap; it sets only the height, so it takes no
     * width.
     */
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }

    // Content of the "add card" placeholder card.
    internal val addCardContent: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The Box fills the card and centres this label. FontWeight.Medium overrides the
            // weight of the titleSmall style.
            Text(
                text = stringResource(R.string.home_add_card),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }
}
