/*
 * The row of the profile tab that opens the history overview of the current project.
 */
package cc.eltevel.matrix.ui.history

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

/** 采集历史入口行：有项目时 [onOpen] 收到项目 id。 */
@Composable
fun HistoryProfileEntry(rootId: String?, onOpen: (String) -> Unit) {
    ListItem(
        modifier = Modifier.clickable(enabled = rootId != null) { rootId?.let(onOpen) },
        leadingContent = { Icon(Icons.Filled.History, contentDescription = null) },
        headlineContent = { Text(stringResource(R.string.profile_history_title)) },
        supportingContent = {
            Text(stringResource(if (rootId != null) R.string.profile_history_subtitle else R.string.profile_no_project_selected))
        },
        trailingContent = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
    )
}
