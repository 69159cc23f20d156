/*
 * The project picker: the projects of the current organization as swipe cards. Tapping one makes
 * it the current project and goes back; its buttons open its space settings or its members;
 * swiping deletes (after asking) or renames it.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.SpaceEntity
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.organization.ShowMessages

/** 项目选择;[onNavigateToDetail] / [onNavigateToMembers] 以项目 id 打开空间设置 / 成员。 */
@Composable
fun ProjectPickerScreen(
    onBack: () -> Unit,
    onNavigateToDetail: (String) -> Unit,
    onNavigateToMembers: (String) -> Unit,
    viewModel: ProjectViewModel = viewModel(),
) {
    // The State holder itself is handed to the item content below, while state is the value read
    // for this composition.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state = uiState.value
    // Holds the id of the project whose delete confirmation is open, and null means no dialog. It
    // is passed to the item content together with renameTarget.
    val showDeleteConfirm = remember { mutableStateOf<String?>(null) }
    // Holds the project whose rename dialog is open, or null when that dialog is closed.
    val renameTarget = remember { mutableStateOf<SpaceEntity?>(null) }
    // Shows the view model's action messages. They come from a buffered channel read as a flow, so
    // each message is delivered once.
    ShowMessages(viewModel.messages)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.project_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back))
                    }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            val spaces = state.rootSpaces
            when {
                // The spinner, error and empty text replace the list only while nothing is listed.
                // During a reload, or after a failed one, the projects already shown stay on
                // screen.
                state.isLoading && spaces.isEmpty() -> LoadingIndicator()
                state.error != null && spaces.isEmpty() -> ErrorMessage(state.error, viewModel::loadRootSpaces)
                // Reached only when loading has finished without an error and the organization has
                // no projects.
                spaces.isEmpty() -> EmptyState(stringResource(R.string.project_empty))
                else -> {
                    // A hint line sits above the list whenever at least one project is shown.
                    Text(
                        text = stringResource(R.string.project_swipe_delete),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    )
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Built once per list content and then called for each index with the item
                        // scope. It receives the view model, the navigation callbacks and both
                        // dialog states, so a card's tap, buttons and swipes can act through them.
                        val content = ProjectPickerItemContent(
                            spaces, viewModel, onBack, onNavigateToDetail, onNavigateToMembers,
                            uiState, showDeleteConfirm, renameTarget,
                        )
                        // One item per project, keyed by project id. Remembered item state
                        // therefore follows the project rather than its position when the list
                        // changes.
                        items(
                            count = spaces.size,
                            key = ItemKeyOf({ (it as SpaceEntity).id }, spaces),
                            contentType = ItemContentTypeOf(NoContentType, spaces),
                        ) { index -> content(this, index) }
                    }
                }
            }
        }
    }

    // The rename dialog starts from the current name, or empty text when there is none.
    // renameProject trims the new name and reloads the project list on success.
    renameTarget.value?.let { space ->
        ProjectNameDialog(
            title = ComposableSingletonsProjectManageScreenKt.renameTitleText,
            label = ComposableSingletonsProjectManageScreenKt.renameNameLabelText,
            initial = space.name.orEmpty(),
            confirmText = ComposableSingletonsProjectManageScreenKt.confirmButtonText,
            cancelText = ComposableSingletonsProjectManageScreenKt.cancelDialogText,
            onConfirm = { viewModel.renameProject(space.id, it) },
            onDismiss = { renameTarget.value = null },
        )
    }

    // The dialog names the project from the current list. It falls back to the id when the project
    // has no name or is no longer listed. After a delete the list reloads; if the deleted project
    // was current, the first remaining one becomes current, and with none left the tree is
    // cleared.
    showDeleteConfirm.value?.let { id ->
        DeleteProjectDialog(
            name = state.rootSpaces.firstOrNull { it.id == id }?.name ?: id,
            onConfirm = { viewModel.deleteProject(id) },
            onDismiss = { showDeleteConfirm.value = null },
        )
    }
}

/** 删除项目前的确认。 */
@Composable
internal fun DeleteProjectDialog(name: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Tapping outside or pressing back only dismisses. Confirming runs onConfirm and then closes
    // the dialog at once, without waiting for the delete to finish.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.project_delete_title)) },
        text = { Text(stringResource(R.string.project_delete_confirm, name)) },
        confirmButton = {
            TextButton(onClick = { onConfirm(); onDismiss() }) {
                // The delete action is drawn in the theme's error color.
                Text(stringResource(R.string.common_delete), color = MaterialTheme.colorScheme.error)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsProjectManageScreenKt.cancelDialogText) },
    )
}
