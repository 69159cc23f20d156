/*
 * The way into the about screen from the "我的" tab: one row, always enabled, that opens the
 * version and the update check.
 */
package cc.eltevel.matrix.ui.about

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.ProfileEntry

/** 关于入口行。 */
@Composable
fun AboutProfileEntry(onOpen: () -> Unit) {
    ProfileEntry(
        Icons.Filled.Info,
        stringResource(R.string.about_title),
        stringResource(R.string.profile_about_subtitle),
        onClick = onOpen,
    )
}
