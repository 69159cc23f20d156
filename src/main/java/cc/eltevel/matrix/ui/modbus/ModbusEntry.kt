/*
 * The way into the Modbus point tables from the "我的" tab: one row that opens the list. Point
 * tables belong to the user, not to a project, so the row is always enabled.
 */
package cc.eltevel.matrix.ui.modbus

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TableChart
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.ProfileEntry

/** Modbus 点表入口行。 */
@Composable
fun ModbusProfileEntry(onOpen: () -> Unit) {
    ProfileEntry(
        Icons.Filled.TableChart,
        stringResource(R.string.profile_modbus_title),
        stringResource(R.string.profile_modbus_subtitle),
        onClick = onOpen,
    )
}
