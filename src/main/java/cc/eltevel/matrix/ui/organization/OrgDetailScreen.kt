/*
 * OrganizationDetailScreen: one organization's members. Admins add members from the top bar and
 * swipe other members' cards to change their role or remove them (each through a dialog);
 * everyone sees the list, with their own card marked. (The file is not named after the screen:
 * the compiler would name this file's lambda holder like the given
 * ComposableSingletons$OrganizationDetailScreenKt.)
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.organization.`ComposableSingletons$OrganizationDetailScreenKt` as Slots

/** 组织详情:成员列表;管理员可添加成员、调整角色、移除成员。 */
@Composable
fun OrganizationDetailScreen(
    orgId: String,
    onBack: () -> Unit,
    viewModel: OrgDetailViewModel = viewModel(key = "org-$orgId") { OrgDetailViewModel(orgId) },
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state = uiState.value
    var showAdd by remember { mutableStateOf(false) }
    ShowMessages(viewModel.messages)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.org_detail_title)) },
                navigationIcon = { IconButton(onClick = onBack, content = Slots.backIcon) },
                actions = {
                    if (state.isCurrentUserAdmin) IconButton(onClick = { showAdd = true }, content = Slots.addMemberIcon)
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            val members = state.members
            when {
                state.isLoading && members.isEmpty() -> LoadingIndicator()
                state.error != null && members.isEmpty() -> ErrorMessage(state.error, viewModel::load)
                else -> {
                    Text(
                        text = stringResource(R.string.org_id_label) + ": " + orgId + " · " +
                            pluralStringResource(R.plurals.org_member_count, members.size, members.size),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        if (members.isEmpty()) {
                            item(content = Slots.emptyMembersItem)
                        } else {
                            val content = MemberItemContent(members, viewModel, uiState)
                            items(
                                count = members.size,
                                key = ItemsKeyLookup({ it.developerId ?: it.hashCode() }, members),
                                contentType = ItemsContentTypeLookup(ItemsNullKey, members),
                            ) { index -> content(this, index) }
                        }
                    }
                }
            }
        }
    }

    if (showAdd) {
        var developerId by remember { mutableStateOf("") }
        var name by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showAdd = false },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.addMember(developerId, name); showAdd = false },
                    enabled = developerId.isNotBlank(),
                    content = Slots.addButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { showAdd = false }, content = Slots.addCancelText) },
            title = Slots.addMemberTitle,
            text = {
                Column {
                    OutlinedTextField(
                        value = developerId,
                        onValueChange = { developerId = it },
                        label = Slots.developerIdLabel,
                        placeholder = Slots.developerIdPlaceholder,
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = Slots.memberNameLabel,
                        placeholder = Slots.memberNamePlaceholder,
                        singleLine = true,
                    )
                }
            },
        )
    }

    state.roleTarget?.let { member ->
        var role by remember(member) { mutableStateOf(member.role ?: ROLE_MEMBER) }
        AlertDialog(
            onDismissRequest = viewModel::dismissDialogs,
            confirmButton = { TextButton(onClick = { viewModel.changeRole(role) }, content = Slots.confirmButtonText) },
            dismissButton = { TextButton(onClick = viewModel::dismissDialogs, content = Slots.cancelButtonText) },
            title = { Text(stringResource(R.string.org_change_role_title)) },
            text = {
                RoleOptions(selected = role, onSelect = { role = it })
            },
        )
    }

    state.removeTarget?.let { member ->
        AlertDialog(
            onDismissRequest = viewModel::dismissDialogs,
            confirmButton = {
                TextButton(onClick = viewModel::removeMember) {
                    Text(stringResource(R.string.common_member_remove), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = { TextButton(onClick = viewModel::dismissDialogs, content = Slots.cancelButtonText) },
            title = { Text(stringResource(R.string.common_member_remove)) },
            text = { Text(stringResource(R.string.org_remove_confirm, member.name ?: member.developerId.orEmpty())) },
        )
    }
}

/** 角色单选:管理员 / 普通成员。 */
@Composable
internal fun RoleOptions(selected: String, onSelect: (String) -> Unit) {
    Column {
        Text(stringResource(R.string.common_role_label), style = MaterialTheme.typography.labelMedium)
        for ((role, label) in listOf(ROLE_ADMIN to R.string.common_role_admin, ROLE_MEMBER to R.string.common_role_member_option)) {
            Row(
                modifier = Modifier.fillMaxWidth().selectable(selected = selected == role, onClick = { onSelect(role) }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = selected == role, onClick = null)
                Text(stringResource(label))
            }
        }
    }
}
