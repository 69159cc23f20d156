/*
 * The signed-in shell: a bottom tab bar and the page of the selected tab (the home tab shows the
 * current project of ProjectViewModel). A detail screen opened from a page is pushed on a back
 * stack and covers the shell until Back pops it. Each pushed entry has its own view-model store,
 * cleared when Back pops it; the view models shared with the shell (project, organization, home
 * dashboard) are passed in from the activity's store.
 */
package cc.eltevel.matrix.ui.main

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.about.AboutProfileEntry
import cc.eltevel.matrix.ui.about.AboutScreen
import cc.eltevel.matrix.ui.alarm.AlarmProfileEntry
import cc.eltevel.matrix.ui.alarm.AlarmScreen
import cc.eltevel.matrix.ui.energy.EnergyDetailScreen
import cc.eltevel.matrix.ui.energy.EnergyProfileEntry
import cc.eltevel.matrix.ui.energy.EnergyScreen
import cc.eltevel.matrix.ui.history.FieldDeviceHistoryScreen
import cc.eltevel.matrix.ui.history.HistoryProfileEntry
import cc.eltevel.matrix.ui.history.HistoryScreen
import cc.eltevel.matrix.ui.home.DashboardEditScreen
import cc.eltevel.matrix.ui.home.HomeScreen
import cc.eltevel.matrix.ui.home.MobileDashboardViewModel
import cc.eltevel.matrix.ui.device.DeviceDetailScreen
import cc.eltevel.matrix.ui.device.DeviceOperationScreen
import cc.eltevel.matrix.ui.devices.DeviceListScreen
import cc.eltevel.matrix.ui.modbus.FieldDeviceDetailScreen
import cc.eltevel.matrix.ui.modbus.ModbusDetailScreen
import cc.eltevel.matrix.ui.modbus.ModbusListScreen
import cc.eltevel.matrix.ui.modbus.ModbusProfileEntry
import cc.eltevel.matrix.ui.organization.OrgProjectProfileItems
import cc.eltevel.matrix.ui.organization.OrganizationDetailScreen
import cc.eltevel.matrix.ui.organization.OrganizationPickerScreen
import cc.eltevel.matrix.ui.organization.OrganizationViewModel
import cc.eltevel.matrix.ui.project.ProjectManageScreen
import cc.eltevel.matrix.ui.project.ProjectMemberScreen
import cc.eltevel.matrix.ui.project.ProjectPickerScreen
import cc.eltevel.matrix.ui.project.ProjectViewModel
import cc.eltevel.matrix.ui.project.SpaceTreeScreen

private enum class MainTab(@StringRes val label: Int, val icon: ImageVector) {
    HOME(R.string.tab_home, Icons.Filled.Home),
    PROJECT(R.string.tab_project, Icons.Filled.Folder),
    DEVICE(R.string.tab_device, Icons.Filled.Devices),
    PROFILE(R.string.tab_profile, Icons.Filled.Person),
}

/** A detail screen on the back stack, with the store of its own view models. */
private class DetailEntry(val content: @Composable () -> Unit) : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
}

@Composable
fun MainScreen(
    projectViewModel: ProjectViewModel = viewModel(),
    organizationViewModel: OrganizationViewModel = viewModel(),
    dashboardViewModel: MobileDashboardViewModel = viewModel(),
) {
    val project by projectViewModel.uiState.collectAsStateWithLifecycle()
    var tab by rememberSaveable { mutableStateOf(MainTab.HOME) }
    // Detail screens, topmost last; each entry draws one whole screen.
    val details = remember { mutableStateListOf<DetailEntry>() }
    DisposableEffect(Unit) { onDispose { details.forEach { it.viewModelStore.clear() } } }

    val back: () -> Unit = { details.removeAt(details.lastIndex).viewModelStore.clear() }
    val openSpaces: (String) -> Unit = { id ->
        details += DetailEntry { SpaceTreeScreen(id, onBack = back, viewModel = projectViewModel) }
    }

    BackHandler(enabled = details.isNotEmpty(), onBack = back)

    details.lastOrNull()?.let { top ->
        CompositionLocalProvider(LocalViewModelStoreOwner provides top, content = top.content)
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
                    rootId = project.currentRootId,
                    onEditDashboard = {
                        project.currentRootId?.let { id -> details += DetailEntry { DashboardEditScreen(id, onBack = back, dashboardViewModel = dashboardViewModel) } }
                    },
                )
                MainTab.PROJECT -> ProjectManageScreen(onOpenProject = openSpaces)
                MainTab.PROFILE -> Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    PageTitle(title = stringResource(tab.label))
                    OrgProjectProfileItems(
                        onOpenOrganizations = {
                            organizationViewModel.load()
                            details += DetailEntry {
                                OrganizationPickerScreen(onBack = back, viewModel = organizationViewModel, onNavigateToDetail = { id ->
                                    details += DetailEntry { OrganizationDetailScreen(id, onBack = back) }
                                })
                            }
                        },
                        onOpenProjects = {
                            details += DetailEntry {
                                ProjectPickerScreen(onBack = back, viewModel = projectViewModel, onNavigateToDetail = openSpaces, onNavigateToMembers = { id ->
                                    details += DetailEntry { ProjectMemberScreen(id, onBack = back, projectViewModel = projectViewModel) }
                                })
                            }
                        },
                    )
                    ModbusProfileEntry {
                        details += DetailEntry {
                            ModbusListScreen(onBack = back, onOpen = { id ->
                                details += DetailEntry { ModbusDetailScreen(id, onBack = back) }
                            })
                        }
                    }
                    AlarmProfileEntry(enabled = project.currentRootId != null) {
                        val rootId = project.currentRootId ?: return@AlarmProfileEntry
                        details += DetailEntry {
                            AlarmScreen(rootId, onBack = back, onNavigateToFieldDeviceHistory = { fdid ->
                                details += DetailEntry { FieldDeviceHistoryScreen(rootId, fdid, onBack = back) }
                            })
                        }
                    }
                    EnergyProfileEntry(project.currentRootId) { id ->
                        details += DetailEntry {
                            EnergyScreen(id, onBack = back, onNavigateToDetail = { role ->
                                details += DetailEntry { EnergyDetailScreen(id, role, onBack = back) }
                            })
                        }
                    }
                    HistoryProfileEntry(project.currentRootId) { id ->
                        details += DetailEntry {
                            HistoryScreen(id, onBack = back, onNavigateToFieldDeviceHistory = { fdid ->
                                details += DetailEntry { FieldDeviceHistoryScreen(id, fdid, onBack = back) }
                            })
                        }
                    }
                    AboutProfileEntry {
                        details += DetailEntry { AboutScreen(onBack = back) }
                    }
                }
                MainTab.DEVICE -> {
                    val operate: (String, String, String) -> Unit = { did, type, spaceId ->
                        details += DetailEntry { DeviceOperationScreen(type, did, spaceId, onBack = back) }
                    }
                    val openFieldDevice: (String, String) -> Unit = { rootId, fdid ->
                        details += DetailEntry { FieldDeviceDetailScreen(rootId, fdid, onBack = back) }
                    }
                    DeviceListScreen(
                        onDeviceOperation = operate,
                        onDeviceDetail = { did ->
                            details += DetailEntry {
                                DeviceDetailScreen(did, onBack = back, onOperate = operate, onFieldDeviceClick = openFieldDevice, projectViewModel = projectViewModel)
                            }
                        },
                        onFieldDeviceClick = openFieldDevice,
                    )
                }
            }
        }
    }
}
