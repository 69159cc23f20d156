/*
 * One project's members. An admin adds members from the top bar, taps a card to edit its remark
 * and swipes other members' cards: toward the start removes, toward the end changes the role.
 * Swiping one's own card toward the start leaves the project. Each action goes through a dialog.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.ManageAccounts
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.ProjectMember
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.InfoChip
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.organization.ROLE_MEMBER
import cc.eltevel.matrix.ui.organization.RoleChip
import cc.eltevel.matrix.ui.organization.RoleOptions
import cc.eltevel.matrix.ui.organization.ShowMessages
import cc.eltevel.matrix.ui.organization.SwipeCard
import cc.eltevel.matrix.ui.project.ComposableSingletonsProjectMemberScreen as Slots

/** 项目成员;当前用户退出项目后刷新项目列表并返回。 */
@Composable
fun ProjectMemberScreen(
    rootId: String,
    onBack: () -> Unit,
    viewModel: ProjectMemberViewModel = viewModel(key = "members-$rootId") { ProjectMemberViewModel(rootId) },
    projectViewModel: ProjectViewModel = viewModel(),
) {
    // This view model was requested with the key "members-" plus rootId, so each project gets its
    // own member state.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    var showAdd by remember { mutableStateOf(false) }
    ShowMessages(viewModel.messages)
    // Runs on first composition and each time state.left changes; while left is false it does
    // nothing.
    LaunchedEffect(state.left) {
        // After the user has left, the project list is reloaded first, because the project is no
        // longer theirs, and only then does the screen navigate back.
        if (state.left) {
            projectViewModel.loadRootSpaces()
            onBack()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.project_members_title)) },
                navigationIcon = { IconButton(onClick = onBack, content = Slots.backIcon) },
                actions = { if (state.canManage) IconButton(onClick = { showAdd = true }, content = Slots.addMemberIcon) },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            val members = state.members
            // The spinner and error view replace the list only while no members are loaded; a
            // reload or failed reload keeps an existing list.
            when {
                state.isLoading && members.isEmpty() -> LoadingIndicator()
                state.error != null && members.isEmpty() -> ErrorMessage(state.error, viewModel::load)
                members.isEmpty() -> EmptyState(stringResource(R.string.project_members_empty))
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // A member without a userId is keyed by its hashCode instead.
                    items(
                        count = members.size,
                        key = ItemKeyLookup({ (it as ProjectMember).userId ?: it.hashCode() }, members),
                        contentType = ItemContentTypeOf(NullItemKey, members),
                    ) { index ->
                        val member = members[index]
                        // The non-null check stops a member without a user id from matching when
                        // currentUserId is also null.
                        val isMe = member.userId != null && member.userId == state.currentUserId
                        // canManage is turned off on one's own card, so an admin cannot remove
                        // themself or change their own role there; that card gets the leave action
                        // instead.
                        ProjectMemberCard(
                            member = member,
                            isCurrentUser = isMe,
                            canManage = state.canManage && !isMe,
                            onChangeRole = remember(viewModel, member) { ChangeRoleClick(viewModel, member) },
                            onEditRemark = remember(viewModel, member) { EditRemarkClick(viewModel, member) },
                            onRemove = remember(viewModel, member) { RemoveClick(viewModel, member) },
                            onLeave = remember(viewModel) { LeaveClick(viewModel) },
                        )
                    }
                    // A trailing item after the last member adds space at the end of the list.
                    item(content = Slots.spacer)
                }
            }
        }
    }

    // The add dialog's open flag is local state, while the role, remark, remove and leave dialogs
    // are driven by the view model's state.
    if (showAdd) {
        // Remembered inside the if, so the user id starts empty each time the dialog opens; it is
        // passed untrimmed to addMember.
        var userId by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showAdd = false },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.addMember(userId); showAdd = false },
                    enabled = userId.isNotBlank(),
                    content = Slots.addText,
                )
            },
            dismissButton = { TextButton(onClick = { showAdd = false }, content = Slots.addCancelText) },
            title = Slots.addMemberText,
            text = {
                OutlinedTextField(
                    value = userId,
                    onValueChange = { userId = it },
                    label = Slots.userIdText,
                    placeholder = Slots.userIdPlaceholderText,
                    singleLine = true,
                )
            },
        )
    }

    // The dialog stays while roleTarget is set; confirm only calls changeRole, so closing it after
    // confirming is up to the view model.
    state.roleTarget?.let { member ->
        var role by remember(member) { mutableStateOf(member.role ?: ROLE_MEMBER) }
        AlertDialog(
            onDismissRequest = viewModel::dismissDialogs,
            confirmButton = { TextButton(onClick = { viewModel.changeRole(role) }, content = Slots.roleConfirmText) },
            dismissButton = { TextButton(onClick = viewModel::dismissDialogs, content = Slots.roleCancelText) },
            title = { Text(stringResource(R.string.project_role_adjust_title)) },
            text = { RoleOptions(selected = role, onSelect = { role = it }) },
        )
    }

    // Confirm has no enabled check, so an empty remark can be submitted; the field starts from the
    // member's current remark or an empty string.
    state.remarkTarget?.let { member ->
        var remark by remember(member) { mutableStateOf(member.remark.orEmpty()) }
        AlertDialog(
            onDismissRequest = viewModel::dismissDialogs,
            confirmButton = { TextButton(onClick = { viewModel.editRemark(remark) }, content = Slots.remarkConfirmText) },
            dismissButton = { TextButton(onClick = viewModel::dismissDialogs, content = Slots.remarkCancelText) },
            title = { Text(stringResource(R.string.project_remark_title)) },
            text = {
                OutlinedTextField(
                    value = remark,
                    onValueChange = { remark = it },
                    label = Slots.remarkLabel,
                    placeholder = { Text(stringResource(R.string.project_remark_hint)) },
                    singleLine = true,
                )
            },
        )
    }

    // The member is named by name, then user id, and by an empty string when neither is present.
    state.removeTarget?.let { member ->
        ConfirmDialog(
            title = stringResource(R.string.common_member_remove),
            text = stringResource(R.string.project_remove_confirm, member.name ?: member.userId.orEmpty()),
            onConfirm = viewModel::removeMember,
            onDismiss = viewModel::dismissDialogs,
        )
    }

    // Like removal, confirming only calls the view model, and the dialog stays while
    // showLeaveConfirm is true.
    if (state.showLeaveConfirm) {
        ConfirmDialog(
            title = stringResource(R.string.project_exit),
            text = stringResource(R.string.project_exit_confirm),
            onConfirm = viewModel::leave,
            onDismiss = viewModel::dismissDialogs,
        )
    }
}

/**
 * A project member: name (or user id), remark, role and a "me" mark. An admin taps the card to
 * edit the remark; drags go through [ProjectMemberCardDragHandler].
 */
@Composable
private fun ProjectMemberCard(
    member: ProjectMember,
    isCurrentUser: Boolean,
    canManage: Boolean,
    onChangeRole: () -> Unit,
    onEditRemark: () -> Unit,
    onRemove: () -> Unit,
    onLeave: () -> Unit,
) {
    // For a manager, both icons offer actions: the role icon and a remove icon in the error
    // colour.
    SwipeCard(
        startIcon = {
            if (canManage) Icon(Icons.Default.ManageAccounts, stringResource(R.string.project_role_adjust))
        },
        endIcon = {
            if (canManage) {
                Icon(Icons.Default.PersonRemove, stringResource(R.string.common_member_remove), tint = MaterialTheme.colorScheme.error)
            } else {
                // When canManage is false, the end icon is the exit icon. Since showActions is
                // canManage or isCurrentUser, on other members' cards it is false for a
                // non-manager.
                Icon(Icons.AutoMirrored.Filled.ExitToApp, stringResource(R.string.project_exit), tint = MaterialTheme.colorScheme.error)
            }
        },
        showActions = canManage || isCurrentUser,
        dragModifier = { scope, offsetX, maxOffsetPx, dirSign ->
            Modifier
                .pointerInput(canManage, isCurrentUser, ProjectMemberCardDragHandler(
                    scope, offsetX, maxOffsetPx, dirSign, canManage, onRemove, isCurrentUser, onLeave, onChangeRole,
                ))
                .then(if (canManage) Modifier.clickable(onClick = onEditRemark) else Modifier)
        },
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all leftover width, which pushes the chips to the
            // end of the row.
            Column(modifier = Modifier.weight(1f)) {
                // The title falls back from name to user id, then to the shared "unnamed" string.
                Text(
                    text = member.name ?: member.userId ?: stringResource(R.string.common_unnamed),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
                // Gives "<label>: <userId>", plus " · remark" only for a non-blank remark; for
                // user id u1 and remark "lead" it shows "...: u1 · lead", and for a blank remark
                // no separator.
                Text(
                    text = stringResource(R.string.project_user_id) + ": " + member.userId.orEmpty() +
                        (member.remark?.takeIf { it.isNotBlank() }?.let { " · $it" } ?: ""),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The "me" chip shows on the current user's card, before the role chip.
            if (isCurrentUser) InfoChip(stringResource(R.string.common_me), MaterialTheme.colorScheme.tertiary)
            RoleChip(member.role)
        }
    }
}

/** 确认对话框:确认按钮为醒目的错误色。 */
@Composable
internal fun ConfirmDialog(title: String, text: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Confirm only calls onConfirm and does not call onDismiss, so the dialog stays until the
    // caller's state removes it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The confirm label is drawn in the error colour to mark a destructive action.
                Text(stringResource(R.string.common_confirm), color = MaterialTheme.colorScheme.error)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
    )
}
