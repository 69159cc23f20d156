/*
 * Provides one back-arrow icon lambda for the device operation screen's navigation button.
 */
package cc.eltevel.matrix.ui.device

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

/**
 * Built once at top level, so each recomposition reuses this instance with the shared back string.
 */
internal val DeviceOperationBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
}
