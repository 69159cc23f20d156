/*
 * The row of the profile tab that opens the history overview of the current project.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.ProfileEntry

/** 采集历史入口行：有项目时 [onOpen] 收到项目 id。 */
@Composable
fun HistoryProfileEntry(rootId: String?, onOpen: (String) -> Unit) {
    ProfileEntry(
        Icons.Filled.History,
        stringResource(R.string.profile_history_title),
        stringResource(if (rootId != null) R.string.profile_history_subtitle else R.string.profile_no_project_selected),
        enabled = rootId != null,
    ) { rootId?.let(onOpen) }
}
