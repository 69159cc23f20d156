/*
 * The way into the energy pages from the "我的" tab: one row that opens the overview of the current
 * project. Without a project there is nothing to measure, so the row says to create one first and
 * does nothing when tapped.
 */
package cc.eltevel.matrix.ui.energy

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.ProfileEntry

/** 能源入口行:有项目时 [onOpen] 收到项目 id。 */
@Composable
fun EnergyProfileEntry(rootId: String?, onOpen: (String) -> Unit) {
    ProfileEntry(
        Icons.Filled.Bolt,
        stringResource(R.string.profile_energy_title),
        stringResource(if (rootId != null) R.string.profile_energy_subtitle else R.string.energy_create_project_first),
        enabled = rootId != null,
    ) { rootId?.let(onOpen) }
}
