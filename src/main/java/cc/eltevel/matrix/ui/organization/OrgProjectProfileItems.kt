/*
 * The profile tab's rows for the current organization and the current project. The organization
 * row opens the organization list; the project row opens the project picker, or the organization
 * list while there is neither an organization nor a project to pick from.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Folder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.ProfileEntry
import cc.eltevel.matrix.ui.project.ProjectViewModel

/** 「我的」页中的当前组织、当前项目两行。 */
@Composable
fun OrgProjectProfileItems(
    onOpenOrganizations: () -> Unit,
    onOpenProjects: () -> Unit,
    orgViewModel: OrganizationViewModel = viewModel(),
    projectViewModel: ProjectViewModel = viewModel(),
) {
    val orgs by orgViewModel.uiState.collectAsStateWithLifecycle()
    val projects by projectViewModel.uiState.collectAsStateWithLifecycle()
    val org = orgs.currentOrg
    val orgFirst = org == null && projects.currentRootId == null
    Column {
        ProfileEntry(
            Icons.Default.Business,
            stringResource(R.string.profile_current_org),
            org?.name?.let { it + " · " + stringResource(R.string.profile_org_subtitle) }
                ?: stringResource(R.string.profile_no_org_selected),
            onClick = onOpenOrganizations,
        )
        ProfileEntry(
            Icons.Default.Folder,
            stringResource(R.string.profile_current_project),
            when {
                orgFirst -> stringResource(R.string.profile_project_subtitle_org_first)
                projects.currentRootName == null -> stringResource(R.string.profile_no_project_selected) + " · " +
                    stringResource(R.string.profile_project_subtitle_pick)
                else -> projects.currentRootName + " · " + stringResource(R.string.profile_project_subtitle_switch)
            },
            onClick = if (orgFirst) onOpenOrganizations else onOpenProjects,
        )
    }
}
