/*
 * The way into the alarm center from the "我的" tab: one row that opens the alarms of the current
 * project. Alarms belong to a project, so the row is disabled while no project is known.
 */
package cc.eltevel.matrix.ui.alarm

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

/** 告警中心入口行。 */
@Composable
fun AlarmProfileEntry(enabled: Boolean, onOpen: () -> Unit) {
    ListItem(
        modifier = Modifier.clickable(enabled = enabled, onClick = onOpen),
        leadingContent = { Icon(Icons.Filled.NotificationsActive, contentDescription = null) },
        headlineContent = { Text(stringResource(R.string.profile_alarm_title)) },
        supportingContent = { Text(stringResource(R.string.profile_alarm_subtitle)) },
        trailingContent = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
    )
}
