/*
 * Confirm and cancel labels for filter dialogs, stored as reusable RowScope composable lambdas
 * that each show one localized Text.
 */
package cc.eltevel.matrix.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

/**
 * Uses the same common_confirm string as the general confirm label.
 */
internal val filterConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_confirm),
    )
}

internal val filterCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.common_cancel),
    )
}
