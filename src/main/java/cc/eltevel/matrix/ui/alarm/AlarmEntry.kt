/*
 * The way into the alarm center from the "我的" tab: one row that opens the alarms of the current
 * project. Alarms belong to a project, so the row is disabled while no project is known.
 */
package cc.eltevel.matrix.ui.alarm

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.ProfileEntry

/** 告警中心入口行。 */
@Composable
fun AlarmProfileEntry(enabled: Boolean, onOpen: () -> Unit) {
    ProfileEntry(
        Icons.Filled.NotificationsActive,
        stringResource(R.string.profile_alarm_title),
        stringResource(R.string.profile_alarm_subtitle),
        enabled = enabled,
        onClick = onOpen,
    )
}
