/*
 * The organization list: tap a card to make that organization current (and go back), open its
 * members from the card's button, swipe to delete or rename it; the top bar adds one. Deleting
 * asks first. Failed actions show as toasts.
 */
package cc.eltevel.matrix.ui.organization

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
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
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.Organization
import cc.eltevel.matrix.ui.components.EmptyState
import cc.eltevel.matrix.ui.components.ErrorMessage
import cc.eltevel.matrix.ui.components.LoadingIndicator
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.asString
import kotlinx.coroutines.flow.Flow

/** 组织列表(选择当前组织);[onNavigateToDetail] 以组织 id 打开组织详情。 */
@Composable
fun OrganizationPickerScreen(
    onBack: () -> Unit,
    onNavigateToDetail: (String) -> Unit,
    viewModel: OrganizationViewModel = viewModel(),
) {
    // The State object is kept, not only its value, because it is also passed to the row content
    // below; `state` is this pass's snapshot for the branches and dialogs here.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state = uiState.value
    // Id of the organization whose delete confirmation is open, or null for none. It is a
    // MutableState object rather than a delegated var so the same holder can be passed to the row
    // content.
    val showDeleteConfirm = remember { mutableStateOf<String?>(null) }
    // Organization whose rename dialog is open, or null for none; like the delete holder, it is
    // passed whole to the row content.
    val renameTarget = remember { mutableStateOf<Organization?>(null) }
    // Only the top bar's add button sets this to true; dismissing, cancelling or confirming the
    // create dialog sets it back to false.
    var showCreate by remember { mutableStateOf(false) }
    // Failures from create, rename and delete arrive here as one-off messages, not through
    // uiState, so they show once as toasts and do not replace the list.
    ShowMessages(viewModel.messages)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.org_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back))
                    }
                },
                actions = {
                    IconButton(onClick = { showCreate = true }) {
                        Icon(Icons.Default.Add, stringResource(R.string.org_create_title))
                    }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            val orgs = state.organizations
            // The spinner and the error view replace the list only while no organizations are
            // loaded. With three organizations already shown, a reload (isLoading true) or a
            // failed reload (error set) still takes the else branch and keeps the list.
            when {
                state.isLoading && orgs.isEmpty() -> LoadingIndicator()
                // Retry calls load, which clears error and sets isLoading before fetching again,
                // so the next pass shows the spinner.
                state.error != null && orgs.isEmpty() -> ErrorMessage(state.error, viewModel::load)
                orgs.isEmpty() -> EmptyState(stringResource(R.string.org_empty))
                else -> {
                    // The hint is part of the else branch, so it shows only when at least one
                    // organization is listed.
                    Text(
                        text = stringResource(R.string.org_swipe_delete),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    )
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        val keyOf = OrgItemsKey({ it.id }, orgs)
                        val content = OrgItemsContent(
                            orgs, viewModel, onBack, onNavigateToDetail, uiState, showDeleteConfirm, renameTarget,
                        )
                        // When the key lookup returns null for a row, the row's index is used as
                        // its key instead.
                        items(
                            count = orgs.size,
                            key = { keyOf(it) ?: it },
                            contentType = OrgItemsContentType(OrgItemsNoContentType, orgs),
                        ) { index -> content(this, index, currentComposer, 0) }
                    }
                }
            }
        }
    }

    // The id and name fields are remembered inside this if, so they leave composition with the
    // dialog and start empty each time it opens again.
    if (showCreate) {
        var id by remember { mutableStateOf("") }
        var name by remember { mutableStateOf("") }
        // Confirm closes the dialog right away without waiting for the server; a failure comes
        // back later as a toast, and a success reloads the list.
        AlertDialog(
            onDismissRequest = { showCreate = false },
            title = { Text(stringResource(R.string.org_create_title)) },
            text = {
                Column {
                    // The id field may stay blank; only the name is required before the create
                    // button is enabled.
                    OutlinedTextField(
                        value = id,
                        onValueChange = { id = it },
                        label = { Text(stringResource(R.string.org_id_label)) },
                        placeholder = { Text(stringResource(R.string.org_id_placeholder)) },
                        supportingText = { Text(stringResource(R.string.org_id_hint)) },
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = { Text(stringResource(R.string.org_name_label)) },
                        placeholder = { Text(stringResource(R.string.org_name_placeholder)) },
                        singleLine = true,
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.create(id, name); showCreate = false },
                    enabled = name.isNotBlank(),
                ) { Text(stringResource(R.string.common_create)) }
            },
            dismissButton = { TextButton(onClick = { showCreate = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }

    // Because remember is keyed on org, targeting another organization starts the field from that
    // one's name, or from an empty string when it has none.
    renameTarget.value?.let { org ->
        var name by remember(org) { mutableStateOf(org.name.orEmpty()) }
        // If the organization has no id, confirming sends no rename but still closes the dialog.
        AlertDialog(
            onDismissRequest = { renameTarget.value = null },
            title = { Text(stringResource(R.string.org_rename_title)) },
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text(stringResource(R.string.org_name_label)) },
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = { org.id?.let { viewModel.rename(it, name) }; renameTarget.value = null },
                    enabled = name.isNotBlank(),
                ) { Text(stringResource(R.string.common_confirm)) }
            },
            dismissButton = { TextButton(onClick = { renameTarget.value = null }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }

    // The shown name falls back to the id when the organization is not in the current list or has
    // no name, for example after a reload has already dropped it.
    showDeleteConfirm.value?.let { id ->
        val name = state.organizations.firstOrNull { it.id == id }?.name ?: id
        // Confirm deletes and closes at once; whether the current organization is cleared is
        // decided in the view model after the server succeeds.
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = null },
            title = { Text(stringResource(R.string.org_delete_title)) },
            text = { Text(stringResource(R.string.org_delete_confirm, name)) },
            confirmButton = {
                TextButton(onClick = { viewModel.delete(id); showDeleteConfirm.value = null }) {
                    Text(stringResource(R.string.common_delete), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = { TextButton(onClick = { showDeleteConfirm.value = null }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
}

/** Shows each message of [messages] as a short toast while the screen is on. */
@Composable
internal fun ShowMessages(messages: Flow<UiText>) {
    // The context is captured so each toast can resolve its UiText into a string.
    val context = LocalContext.current
    // Keyed on the flow instance: collection starts on entering composition, is cancelled on
    // leaving, and restarts only if a different flow is passed.
    LaunchedEffect(messages) {
        // Every message is shown as a short toast in the order it was received.
        messages.collect { Toast.makeText(context, it.asString(context), Toast.LENGTH_SHORT).show() }
    }
}
