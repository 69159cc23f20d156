/*
 * The signed-in shell: a bottom tab bar and the page of the selected tab (the home tab shows the
 * current project of ProjectViewModel). A detail screen opened from a page is pushed on a back
 * stack and covers the shell until Back pops it.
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
import cc.eltevel.matrix.ui.about.AboutProfileEntry
import cc.eltevel.matrix.ui.about.AboutScreen
import cc.eltevel.matrix.ui.alarm.AlarmProfileEntry
import cc.eltevel.matrix.ui.alarm.AlarmScreen
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.energy.EnergyDetailScreen
import cc.eltevel.matrix.ui.energy.EnergyProfileEntry
import cc.eltevel.matrix.ui.energy.EnergyScreen
import cc.eltevel.matrix.ui.history.FieldDeviceHistoryScreen
import cc.eltevel.matrix.ui.history.HistoryProfileEntry
import cc.eltevel.matrix.ui.history.HistoryScreen
import cc.eltevel.matrix.ui.home.DashboardEditScreen
import cc.eltevel.matrix.ui.home.HomeScreen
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
import cc.eltevel.matrix.ui.project.ProjectManageScreen
import cc.eltevel.matrix.ui.project.ProjectMemberScreen
import cc.eltevel.matrix.ui.project.ProjectPickerScreen
import cc.eltevel.matrix.ui.project.ProjectViewModel
import cc.eltevel.matrix.ui.project.SpaceTreeScreen

private enum class MainTab(@StringRes val label: Int, val icon: ImageVector) {
    HOME(R.string.tab_home, Icons.Filled.Home),
    PROJECT(R.string.tab_project, Icons.Filled.Folder),
    DEVICE(R.string.tab_device, Icons.Filled.Devices),
    PRODUCT(R.string.tab_product, Icons.Filled.Category),
    PROFILE(R.string.tab_profile, Icons.Filled.Person),
}

@Composable
fun MainScreen(projectViewModel: ProjectViewModel = viewModel()) {
    val project by projectViewModel.uiState.collectAsStateWithLifecycle()
    var tab by rememberSaveable { mutableStateOf(MainTab.HOME) }
    // Detail screens, topmost last; each entry draws one whole screen.
    val details = remember { mutableStateListOf<@Composable () -> Unit>() }

    val back: () -> Unit = { details.removeAt(details.lastIndex) }
    val openSpaces: (String) -> Unit = { id -> details += { SpaceTreeScreen(id, onBack = back) } }

    BackHandler(enabled = details.isNotEmpty(), onBack = back)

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
                    rootId = project.currentRootId,
                    onEditDashboard = {
                        project.currentRootId?.let { id -> details.add { DashboardEditScreen(id, onBack = back) } }
                    },
                )
                MainTab.PROJECT -> ProjectManageScreen(onOpenProject = openSpaces)
                MainTab.PROFILE -> Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    PageTitle(title = stringResource(tab.label))
                    OrgProjectProfileItems(
                        onOpenOrganizations = {
                            details += {
                                OrganizationPickerScreen(onBack = back, onNavigateToDetail = { id ->
                                    details += { OrganizationDetailScreen(id, onBack = back) }
                                })
                            }
                        },
                        onOpenProjects = {
                            details += {
                                ProjectPickerScreen(onBack = back, onNavigateToDetail = openSpaces, onNavigateToMembers = { id ->
                                    details += { ProjectMemberScreen(id, onBack = back) }
                                })
                            }
                        },
                    )
                    ModbusProfileEntry {
                        details.add {
                            ModbusListScreen(onBack = back, onOpen = { id ->
                                details.add { ModbusDetailScreen(id, onBack = back) }
                            })
                        }
                    }
                    AlarmProfileEntry(enabled = project.currentRootId != null) {
                        val rootId = project.currentRootId ?: return@AlarmProfileEntry
                        details.add {
                            AlarmScreen(rootId, onBack = back, onNavigateToFieldDeviceHistory = { fdid ->
                                details.add { FieldDeviceHistoryScreen(rootId, fdid, onBack = back) }
                            })
                        }
                    }
                    EnergyProfileEntry(project.currentRootId) { id ->
                        details.add {
                            EnergyScreen(id, onBack = back, onNavigateToDetail = { role ->
                                details.add { EnergyDetailScreen(id, role, onBack = back) }
                            })
                        }
                    }
                    HistoryProfileEntry(project.currentRootId) { id ->
                        details.add {
                            HistoryScreen(id, onBack = back, onNavigateToFieldDeviceHistory = { fdid ->
                                details.add { FieldDeviceHistoryScreen(id, fdid, onBack = back) }
                            })
                        }
                    }
                    AboutProfileEntry {
                        details.add { AboutScreen(onBack = back) }
                    }
                }
                MainTab.DEVICE -> {
                    val operate: (String, String, String) -> Unit = { did, type, spaceId ->
                        details.add { DeviceOperationScreen(type, did, spaceId, onBack = back) }
                    }
                    val openFieldDevice: (String, String) -> Unit = { rootId, fdid ->
                        details.add { FieldDeviceDetailScreen(rootId, fdid, onBack = back) }
                    }
                    DeviceListScreen(
                        onDeviceOperation = operate,
                        onDeviceDetail = { did ->
                            details.add { DeviceDetailScreen(did, onBack = back, onOperate = operate, onFieldDeviceClick = openFieldDevice) }
                        },
                        onFieldDeviceClick = openFieldDevice,
                    )
                }
                MainTab.PRODUCT -> Column(modifier = Modifier.fillMaxSize()) {
                    PageTitle(title = stringResource(tab.label))
                    EmptyState(message = stringResource(R.string.product_empty))
                }
            }
        }
    }
}
