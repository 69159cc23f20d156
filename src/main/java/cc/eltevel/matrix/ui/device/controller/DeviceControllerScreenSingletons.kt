/*
 * Defines the device controller screen's button labels as top-level lambdas, each built once so
 * callers pass the same instance on every recomposition. Their RowScope receiver matches the
 * content slot of Material3 buttons.
 */
package cc.eltevel.matrix.ui.device.controller

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

internal val DeviceControllerIdentifyLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.dc_identify),
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * Uses the Unicode minus sign, not a hyphen, styled at titleMedium like the plus label.
 */
internal val DeviceControllerMinusLabel: @Composable RowScope.() -> Unit = {
    Text("\u2212", style = MaterialTheme.typography.titleMedium)
}

internal val DeviceControllerPlusLabel: @Composable RowScope.() -> Unit = {
    Text("+", style = MaterialTheme.typography.titleMedium)
}

/**
 * Confirm, cancel and refresh draw on shared common strings rather than screen-specific ones.
 */
internal val DeviceControllerConfirmLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_confirm))
}

internal val DeviceControllerCancelLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}

internal val DeviceControllerRefreshLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.common_refresh),
        style = MaterialTheme.typography.labelMedium
    )
}
