/*
 * The organizations of the user and the one in use. Choosing an organization puts its id into
 * SessionState, so the project list shows that organization's projects. Creating, renaming and
 * deleting reload the list; their failures come as messages.
 */
package cc.eltevel.matrix.ui.organization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.Organization
import cc.eltevel.matrix.data.repository.OrganizationRepository
import cc.eltevel.matrix.ui.core.SessionState
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 组织列表状态;[currentOrgId] 为当前组织,未选择时为 null。 */
data class OrganizationUiState(
    val isLoading: Boolean = true,
    val organizations: List<Organization> = emptyList(),
    val currentOrgId: String? = SessionState.currentOrgId,
    val error: UiText? = null,
) {
    /** 当前组织;不在列表中时为 null。 */
    val currentOrg: Organization? get() = organizations.firstOrNull { it.id != null && it.id == currentOrgId }
}

class OrganizationViewModel(
    private val repository: OrganizationRepository = OrganizationRepository(),
) : ViewModel() {

    private val _uiState = MutableStateFlow(OrganizationUiState())
    val uiState: StateFlow<OrganizationUiState> = _uiState.asStateFlow()

    private val _messages = Channel<UiText>(Channel.BUFFERED)

    /** 操作失败的提示,每条显示一次。 */
    val messages: Flow<UiText> = _messages.receiveAsFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            repository.getOrganizations()
                .onSuccess { orgs -> _uiState.update { it.copy(isLoading = false, organizations = orgs) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.toUiText(R.string.err_org_list)) } }
        }
    }

    /** Makes [org] the current organization. */
    fun selectOrganization(org: Organization) {
        _uiState.update { it.copy(currentOrgId = org.id) }
        SessionState.currentOrgId = org.id
    }

    /** Creates an organization; a blank [id] lets the server choose one. */
    fun create(id: String, name: String) = act(R.string.err_org_create) {
        repository.create(id.trim(), name.trim())
    }

    fun rename(id: String, name: String) = act(R.string.err_org_update) {
        repository.rename(id, name.trim())
    }

    /** Deletes the organization [id]; when it was the current one, none is current after. */
    fun delete(id: String) = act(R.string.err_org_delete) {
        repository.delete(id).onSuccess {
            if (_uiState.value.currentOrgId == id) {
                _uiState.update { it.copy(currentOrgId = null) }
                SessionState.currentOrgId = null
            }
        }
    }

    private fun act(fallback: Int, call: suspend () -> Result<*>) {
        viewModelScope.launch {
            call().onSuccess { load() }.onFailure { _messages.send(it.toUiText(fallback)) }
        }
    }
}
