/*
 * The way into the Modbus point tables from the "我的" tab: one row that opens the list. Point
 * tables belong to the user, not to a project, so the row is always enabled.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.TableChart
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R

/** Modbus 点表入口行。 */
@Composable
fun ModbusProfileEntry(onOpen: () -> Unit) {
    ListItem(
        modifier = Modifier.clickable(onClick = onOpen),
        leadingContent = { Icon(Icons.Filled.TableChart, contentDescription = null) },
        headlineContent = { Text(stringResource(R.string.profile_modbus_title)) },
        supportingContent = { Text(stringResource(R.string.profile_modbus_subtitle)) },
        trailingContent = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
    )
}
