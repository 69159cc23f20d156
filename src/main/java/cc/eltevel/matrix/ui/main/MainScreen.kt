/*
 * The signed-in shell: a bottom tab bar and the page of the selected tab. A detail screen opened
 * from a page is pushed on a back stack and covers the shell until Back pops it.
 */
package cc.eltevel.matrix.ui.main

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.home.DashboardEditScreen
import cc.eltevel.matrix.ui.home.HomeScreen

private enum class MainTab(@StringRes val label: Int, val icon: ImageVector) {
    HOME(R.string.tab_home, Icons.Filled.Home),
    PROJECT(R.string.tab_project, Icons.Filled.Folder),
    DEVICE(R.string.tab_device, Icons.Filled.Devices),
    PRODUCT(R.string.tab_product, Icons.Filled.Category),
    PROFILE(R.string.tab_profile, Icons.Filled.Person),
}

@Composable
fun MainScreen(mainViewModel: MainViewModel = viewModel()) {
    val state by mainViewModel.uiState.collectAsStateWithLifecycle()
    var tab by rememberSaveable { mutableStateOf(MainTab.HOME) }
    // Detail screens, topmost last; each entry draws one whole screen.
    val details = remember { mutableStateListOf<@Composable () -> Unit>() }

    BackHandler(enabled = details.isNotEmpty()) { details.removeAt(details.lastIndex) }

    details.lastOrNull()?.let { top ->
        top()
        return
    }

    Scaffold(
        bottomBar = {
            NavigationBar {
                for (t in MainTab.entries) {
                    NavigationBarItem(
                        selected = t == tab,
                        onClick = { tab = t },
                        icon = { Icon(t.icon, contentDescription = null) },
                        label = { Text(stringResource(t.label)) },
                    )
                }
            }
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            when (tab) {
                MainTab.HOME -> HomeScreen(
                    rootId = state.rootId,
                    onEditDashboard = {
                        state.rootId?.let { id -> details.add { DashboardEditScreen(id, onBack = { details.removeAt(details.lastIndex) }) } }
                    },
                )
                else -> Column(modifier = Modifier.fillMaxSize()) {
                    PageTitle(title = stringResource(tab.label))
                    EmptyState(message = stringResource(R.string.energy_no_data))
                }
            }
        }
    }
}
