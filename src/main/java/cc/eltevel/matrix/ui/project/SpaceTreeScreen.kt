/*
 * A project's spaces and devices, as an indented tree: each space with its devices under it.
 * Whoever may edit the project adds sub-spaces, deletes spaces (after asking), adds devices by
 * did or IMEI, and taps a device to move it to another space; others only look.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.SpaceEntity
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.core.SessionState
import cc.eltevel.matrix.ui.organization.ShowMessages

/** 空间树的一行:空间或其下的设备,[depth] 为缩进层级。 */
internal sealed interface SpaceTreeRow {
    /**
     * The indent level: the root space is 0, and each sub-space is one more than its parent. A
     * device is one more than the space holding it.
     */
    val depth: Int
    /**
     * Used as the LazyColumn item key for the row.
     */
    val key: String

    /**
     * Space keys start with s: and device keys with d:, so a space id equal to a device did still
     * gives two distinct keys. deviceCount counts only devices placed directly in this space, not
     * those in its sub-spaces.
     */
    data class SpaceRow(val space: SpaceEntity, override val depth: Int, val deviceCount: Int) : SpaceTreeRow {
        override val key: String get() = "s:" + space.id
    }

    data class DeviceRow(val device: DeviceEntity, override val depth: Int) : SpaceTreeRow {
        override val key: String get() = "d:" + device.did
    }
}

/**
 * Flattens [root] depth-first: each space, then its devices, then its sub-spaces. A device whose
 * space is not in the tree is listed under the root.
 */
internal fun spaceTreeRows(root: SpaceEntity, devices: List<DeviceEntity>): List<SpaceTreeRow> {
    // The first pass gathers every space id in the tree, so each device's space can be checked
    // against it.
    val ids = HashSet<String>()
    fun collect(s: SpaceEntity) { ids += s.id; s.children.forEach(::collect) }
    collect(root)
    // A device with no space, or with a space outside this tree, is filed under the root, and
    // groupBy keeps the devices' order. Example: root R has child A, d1 is in A, d2 is in an
    // unknown X and d3 has no space. That gives R → [d2, d3] and A → [d1].
    val bySpace = devices.groupBy { d -> d.space?.spaceId?.takeIf { it in ids } ?: root.id }
    val rows = ArrayList<SpaceTreeRow>()
    // The second pass is depth-first: the space row, then its own devices one level deeper, then
    // each sub-space. For the example the rows are R(0, 2 devices), d2(1), d3(1), A(1, 1 device),
    // d1(2).
    fun walk(s: SpaceEntity, depth: Int) {
        val own = bySpace[s.id].orEmpty()
        rows += SpaceTreeRow.SpaceRow(s, depth, own.size)
        own.forEach { rows += SpaceTreeRow.DeviceRow(it, depth + 1) }
        s.children.forEach { walk(it, depth + 1) }
    }
    walk(root, 0)
    return rows
}

/** 项目 [rootId] 的空间与设备。 */
@Composable
fun SpaceTreeScreen(
    rootId: String,
    onBack: () -> Unit,
    viewModel: ProjectViewModel = viewModel(),
) {
    val tree = viewModel.treeState.collectAsStateWithLifecycle().value
    // The tree state is shared with the device tab and may still hold another project. Such a tree
    // counts as not loaded, so the spinner shows instead of the wrong project.
    val root = tree.rootSpace?.takeIf { it.id == rootId }
    // Editing rights come from the last project list load. A project missing from that map is
    // shown read-only.
    val canEdit = SessionState.canEditById[rootId] ?: false
    // The dialog states are the parent for a new sub-space, the space to delete, the device to
    // move and whether the add-device dialog is open. Null or false means the dialog is closed.
    var addParent by remember { mutableStateOf<SpaceEntity?>(null) }
    var deleteTarget by remember { mutableStateOf<SpaceEntity?>(null) }
    var moveTarget by remember { mutableStateOf<DeviceEntity?>(null) }
    var showAddDevice by remember { mutableStateOf(false) }
    ShowMessages(viewModel.messages)
    // Loads this project's tree on entry and whenever rootId changes. A newer loadTree call
    // cancels the one still running.
    LaunchedEffect(rootId) { viewModel.loadTree(rootId) }
    // The tree is shared with the device tab: leaving another project's tree brings the current one back.
    DisposableEffect(rootId) {
        // This runs only when the screen showed a project other than the current one. loadTree()
        // with no argument then reloads the tree of currentRootId.
        onDispose { if (rootId != viewModel.uiState.value.currentRootId) viewModel.loadTree() }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(root?.name ?: stringResource(R.string.space_manage_title), maxLines = 1, overflow = TextOverflow.Ellipsis)
                },
                navigationIcon = { IconButton(onClick = onBack, content = backIcon) },
            )
        },
        floatingActionButton = {
            if (canEdit && root != null) {
                // Adding devices is offered only to editors, and only once this project's tree is
                // loaded.
                ExtendedFloatingActionButton(
                    onClick = { showAddDevice = true },
                    icon = devicesIcon,
                    text = { Text(stringResource(R.string.space_add_device)) },
                )
            }
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            when {
                // An error replaces the screen only when this project's tree is missing. Retry
                // loads this rootId, not the current project.
                root == null && tree.error != null -> ErrorMessage(tree.error) { viewModel.loadTree(rootId) }
                root == null -> LoadingIndicator()
                else -> {
                    // The rows are recomputed on each recomposition from the tree and the device
                    // list.
                    val rows = spaceTreeRows(root, tree.devices)
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Items use the row keys, and the content type is the row's class name.
                        // Space rows and device rows are therefore reused only among their own
                        // kind.
                        items(
                            count = rows.size,
                            key = ItemKeyOf({ (it as SpaceTreeRow).key }, rows),
                            contentType = ItemContentTypeLookup({ it!!::class.java.simpleName }, rows),
                        ) { index ->
                            when (val row = rows[index]) {
                                is SpaceTreeRow.SpaceRow -> SpaceRowItem(
                                    row = row,
                                    canEdit = canEdit,
                                    onAddChild = { addParent = row.space },
                                    onDelete = { deleteTarget = row.space },
                                )
                                is SpaceTreeRow.DeviceRow -> DeviceRowItem(
                                    row = row,
                                    onClick = if (canEdit) ({ moveTarget = row.device }) else null,
                                )
                            }
                        }
                        // Shown below the root row when the project has neither sub-spaces nor
                        // devices. The text differs for editors and for readers.
                        if (root.children.isEmpty() && tree.devices.isEmpty()) {
                            item {
                                EmptyState(
                                    stringResource(if (canEdit) R.string.space_empty_editable else R.string.space_empty_readonly),
                                )
                            }
                        }
                        item(content = itemSpacer)
                    }
                }
            }
        }
    }

    // The typed name is remembered per parent, so choosing another parent starts empty. Confirm is
    // enabled only for non-blank text; addSpace trims it and reloads the tree on success.
    addParent?.let { parent ->
        var name by remember(parent) { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { addParent = null },
            title = addText,
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = nameLabelText,
                    placeholder = namePlaceholderText,
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.addSpace(parent.id, name); addParent = null },
                    enabled = name.isNotBlank(),
                    content = addButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { addParent = null }, content = cancelButtonText) },
        )
    }

    // A confirmed delete removes the space together with the spaces under it, then reloads the
    // tree. The text shows the id for an unnamed space.
    deleteTarget?.let { space ->
        ConfirmDialog(
            title = stringResource(R.string.space_delete_title),
            text = stringResource(R.string.space_delete_confirm, space.name ?: space.id),
            onConfirm = { viewModel.deleteSpace(space.id); deleteTarget = null },
            onDismiss = { deleteTarget = null },
        )
    }

    // New devices always go into the root space. The code may be a did, or a 15-digit IMEI that
    // the view model first looks up to a did.
    if (showAddDevice && root != null) {
        // Kept only while the dialog is in composition, so each opening starts with an empty
        // field.
        var code by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showAddDevice = false },
            title = { Text(stringResource(R.string.space_add_device)) },
            text = {
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it },
                    label = { Text(stringResource(R.string.common_device_label)) },
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.addDevice(root.id, code); showAddDevice = false },
                    enabled = code.isNotBlank(),
                    content = addButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { showAddDevice = false }, content = cancelButtonText) },
        )
    }

    // isAddingDevice is set when addDevice starts. It is cleared when its job completes, whether
    // the call succeeded, failed or was cancelled.
    if (tree.isAddingDevice) {
        // Nothing to press: the dialog goes when the device is added or the call fails.
        AlertDialog(onDismissRequest = {}, confirmButton = emptyContent, text = deviceAddingText)
    }

    // The selection starts at the device's current space. It is remembered per device, so another
    // device starts from its own space.
    moveTarget?.let { device ->
        var target by remember(device) { mutableStateOf(device.space?.spaceId) }
        // With no devices passed in, spaceTreeRows yields only space rows, so the cast below
        // holds. The list is rebuilt when the tree changes.
        val spaces = remember(root) { root?.let { spaceTreeRows(it, emptyList()) }.orEmpty() }
        // Confirm is enabled only for a space other than the device's current one; a device in A
        // with A still selected cannot be moved. A device without a did closes the dialog without
        // any call.
        AlertDialog(
            onDismissRequest = { moveTarget = null },
            title = moveTitleText,
            text = {
                Column(modifier = Modifier.heightIn(max = 360.dp).verticalScroll(rememberScrollState())) {
                    for (row in spaces) {
                        val space = (row as SpaceTreeRow.SpaceRow).space
                        // The whole row is selectable, and it is indented 16dp per tree level.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .selectable(selected = target == space.id, onClick = { target = space.id })
                                .padding(start = (row.depth * 16).dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The radio button has no click handler of its own, so taps fall
                            // through to the selectable row.
                            RadioButton(selected = target == space.id, onClick = null)
                            Text(space.name ?: space.id)
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        val did = device.did
                        val spaceId = target
                        if (did != null && spaceId != null) viewModel.moveDevice(did, spaceId)
                        moveTarget = null
                    },
                    enabled = target != null && target != device.space?.spaceId,
                    content = moveActionText,
                )
            },
            dismissButton = { TextButton(onClick = { moveTarget = null }, content = moveCancelText) },
        )
    }
}

/** 空间行:名称、设备数;可编辑时带添加子空间与删除(根空间不可删)按钮。 */
@Composable
private fun SpaceRowItem(row: SpaceTreeRow.SpaceRow, canEdit: Boolean, onAddChild: () -> Unit, onDelete: () -> Unit) {
    // Rows are indented 16dp plus 20dp per level, so a depth-2 space starts at 56dp.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = (16 + row.depth * 20).dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        accountTreeIcon()
        Column(modifier = Modifier.weight(1f)) {
            Text(row.space.name ?: stringResource(R.string.common_unnamed), style = MaterialTheme.typography.titleSmall)
            Text(
                pluralStringResource(R.plurals.space_device_count, row.deviceCount, row.deviceCount),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        if (canEdit) {
            IconButton(onClick = onAddChild, content = addChildIcon)
            // A space without a parentId, such as the root, gets no delete button. Adding a
            // sub-space is offered on every space row.
            if (row.space.parentId != null) IconButton(onClick = onDelete, content = deleteIcon)
        }
    }
}

/** 设备行:名称与 did;[onClick] 非空时点按移动设备。 */
@Composable
private fun DeviceRowItem(row: SpaceTreeRow.DeviceRow, onClick: (() -> Unit)?) {
    // The row is clickable only when onClick is given, which the screen does for editors; others
    // get a plain row. A device sits one level deeper than its space, so it is indented 20dp
    // further.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(start = (16 + row.depth * 20).dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        devicesIcon()
        Column {
            // The title falls back from the name to the did, then to the unnamed label. The did
            // line below appears only when the device has a did.
            Text(row.device.name ?: row.device.did ?: stringResource(R.string.common_unnamed), style = MaterialTheme.typography.bodyMedium)
            row.device.did?.let {
                Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
