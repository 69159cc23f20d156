/*
 * Project management: the projects of the current organization, each with rename and delete
 * buttons; the top bar creates one. Tapping a project opens its spaces and devices.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import cc.eltevel.matrix.ui.project.ComposableSingletonsProjectManageScreenKt as Slots

/** 项目管理;[onOpenProject] 以项目 id 打开其空间与设备;[onBack] 为 null 时不显示返回。 */
@Composable
fun ProjectManageScreen(
    onOpenProject: (String) -> Unit,
    onBack: (() -> Unit)? = null,
    viewModel: ProjectViewModel = viewModel(),
) {
    // Reading value here makes the whole screen recompose on every new ProjectViewModel state.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    var showCreate by remember { mutableStateOf(false) }
    // Project whose rename dialog is open; null hides that dialog.
    var renameTarget by remember { mutableStateOf<SpaceEntity?>(null) }
    // Project whose delete confirmation is open; null hides that dialog.
    var deleteTarget by remember { mutableStateOf<SpaceEntity?>(null) }
    ShowMessages(viewModel.messages)

    Scaffold(
        topBar = {
            TopAppBar(
                title = Slots.manageTitle,
                navigationIcon = { if (onBack != null) IconButton(onClick = onBack, content = Slots.backIcon) },
                actions = { IconButton(onClick = { showCreate = true }, content = Slots.createIcon) },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The projects listed here are the view model's root spaces.
            val spaces = state.rootSpaces
            // As on the organization list, the spinner and the error view replace the list only
            // while it is empty; an existing list stays during a reload or after a failed one.
            when {
                state.isLoading && spaces.isEmpty() -> LoadingIndicator()
                // Retry reloads the root spaces through the same call that produced the error.
                state.error != null && spaces.isEmpty() -> ErrorMessage(state.error, viewModel::loadRootSpaces)
                spaces.isEmpty() -> EmptyState(stringResource(R.string.project_empty))
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(
                        count = spaces.size,
                        key = ItemKeyLookup({ (it as SpaceEntity).id }, spaces),
                        contentType = ItemContentTypeOf(NullItemKey, spaces),
                    ) { index ->
                        val space = spaces[index]
                        // Tapping the row passes the space id to onOpenProject; the two trailing
                        // buttons only set dialog targets.
                        ListItem(
                            modifier = Modifier.clickable { onOpenProject(space.id) },
                            leadingContent = {
                                Surface(
                                    shape = CircleShape,
                                    color = MaterialTheme.colorScheme.primaryContainer,
                                    modifier = Modifier.size(40.dp),
                                    content = Slots.businessIconBox,
                                )
                            },
                            headlineContent = { Text(space.name ?: stringResource(R.string.common_unnamed)) },
                            trailingContent = {
                                Row {
                                    // Setting a target only opens a dialog; nothing is sent to the
                                    // server until that dialog is confirmed.
                                    IconButton(onClick = { renameTarget = space }, content = Slots.editIcon)
                                    IconButton(onClick = { deleteTarget = space }, content = Slots.deleteIcon)
                                }
                            },
                        )
                    }
                    // A trailing item after the last project adds space at the end of the list.
                    item(content = Slots.itemSpacer)
                }
            }
        }
    }

    // ProjectNameDialog calls onConfirm and then onDismiss, so confirming both creates the project
    // and resets showCreate.
    if (showCreate) {
        // The name is passed as typed; any trimming has to happen in createProject.
        ProjectNameDialog(
            title = Slots.createTitleText,
            label = Slots.nameLabelText,
            placeholder = Slots.namePlaceholderText,
            initial = "",
            confirmText = Slots.createButtonText,
            cancelText = Slots.cancelButtonText,
            onConfirm = viewModel::createProject,
            onDismiss = { showCreate = false },
        )
    }
    // Confirming renames by space id and then, through onDismiss, clears renameTarget, which
    // removes the dialog.
    renameTarget?.let { space ->
        ProjectNameDialog(
            title = Slots.renameTitleText,
            label = Slots.renameNameLabelText,
            initial = space.name.orEmpty(),
            confirmText = Slots.confirmButtonText,
            cancelText = Slots.cancelDialogText,
            onConfirm = { viewModel.renameProject(space.id, it) },
            onDismiss = { renameTarget = null },
        )
    }
    // An unnamed project is named by its id in the confirmation.
    deleteTarget?.let { space ->
        DeleteProjectDialog(
            name = space.name ?: space.id,
            onConfirm = { viewModel.deleteProject(space.id) },
            onDismiss = { deleteTarget = null },
        )
    }
}

/** 输入一个名称的对话框(新建 / 重命名);名称为空时不能确认。 */
@Composable
internal fun ProjectNameDialog(
    title: @Composable () -> Unit,
    label: @Composable () -> Unit,
    initial: String,
    confirmText: @Composable RowScope.() -> Unit,
    cancelText: @Composable RowScope.() -> Unit,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    placeholder: (@Composable () -> Unit)? = null,
) {
    // initial is read only when the dialog enters composition; a later change to initial does not
    // reset the text already typed.
    var name by remember { mutableStateOf(initial) }
    // Confirm is enabled only for a non-blank name. It passes the text untrimmed to onConfirm and
    // then calls onDismiss, so callers never close the dialog themselves.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = {
            OutlinedTextField(value = name, onValueChange = { name = it }, label = label, placeholder = placeholder, singleLine = true)
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(name); onDismiss() }, enabled = name.isNotBlank(), content = confirmText)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = cancelText) },
    )
}
