/*
 * Shared button labels, each a stored composable lambda that places one localized Text in a
 * button's RowScope. Because they are top-level vals, every caller reuses the same lambda
 * instance.
 */
package cc.eltevel.matrix.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

/**
 * Retry label with no explicit color, so Text falls back to the content color the enclosing button
 * provides.
 */
internal val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_retry),
    )
}

// Confirm label drawn in the theme's error color
internal val destructiveConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_confirm),
        color = MaterialTheme.colorScheme.error,
    )
}

/**
 * Cancel partner of the destructive confirm, kept in the default color so only the confirm stands
 * out.
 */
internal val destructiveCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_cancel),
    )
}

/**
 * Same string as the destructive confirm, but without the error color.
 */
internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_confirm),
    )
}

/**
 * Renders the same as destructiveCancelButtonContent.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_cancel),
    )
}
