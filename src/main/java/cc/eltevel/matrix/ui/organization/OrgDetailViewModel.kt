/*
 * One organization's members. The signed-in user is looked up alongside, so the screen can mark
 * their own card and offer role changes and removal only to admins. The change-role and remove
 * dialogs are opened here for one member at a time.
 */
package cc.eltevel.matrix.ui.organization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.Member
import cc.eltevel.matrix.data.repository.AuthRepository
import cc.eltevel.matrix.data.repository.OrganizationRepository
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.toUiText
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Roles of organization and project members; a project's owner counts as an admin. */
const val ROLE_ADMIN = "ADMIN"
const val ROLE_MEMBER = "MEMBER"
private const val ROLE_OWNER = "OWNER"

/** Whether [role] may manage members. */
fun isAdminRole(role: String?): Boolean = role == ROLE_ADMIN || role == ROLE_OWNER

/**
 * 组织详情状态。
 *
 * - [currentUserId]:当前用户的开发者 ID;[isCurrentUserAdmin]:当前用户是否为本组织管理员
 * - [roleTarget] / [removeTarget]:正在调整角色 / 确认移除的成员
 */
data class OrgDetailUiState(
    val isLoading: Boolean = true,
    val members: List<Member> = emptyList(),
    val currentUserId: String? = null,
    val isCurrentUserAdmin: Boolean = false,
    val roleTarget: Member? = null,
    val removeTarget: Member? = null,
    val error: UiText? = null,
)

class OrgDetailViewModel(
    private val orgId: String,
    private val repository: OrganizationRepository = OrganizationRepository(),
    private val authRepository: AuthRepository = AuthRepository(),
) : ViewModel() {

    private val _uiState = MutableStateFlow(OrgDetailUiState())
    val uiState: StateFlow<OrgDetailUiState> = _uiState.asStateFlow()

    private val _messages = Channel<UiText>(Channel.BUFFERED)

    /** 操作失败的提示,每条显示一次。 */
    val messages: Flow<UiText> = _messages.receiveAsFlow()

    init {
        load()
    }

    /** Loads the members and the signed-in user; without the user no admin action is offered. */
    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            val me = async { authRepository.getCurrentUser().getOrNull()?.developerId }
            repository.getMembers(orgId)
                .onSuccess { members ->
                    val myId = me.await()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            members = members,
                            currentUserId = myId,
                            isCurrentUserAdmin = myId != null &&
                                members.any { m -> m.developerId == myId && isAdminRole(m.role) },
                        )
                    }
                }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.toUiText(R.string.err_org_info)) } }
        }
    }

    fun showChangeRoleDialog(member: Member) = _uiState.update { it.copy(roleTarget = member) }

    fun showRemoveConfirm(member: Member) = _uiState.update { it.copy(removeTarget = member) }

    fun dismissDialogs() = _uiState.update { it.copy(roleTarget = null, removeTarget = null) }

    fun addMember(developerId: String, name: String) = act(R.string.err_org_member_add) {
        repository.addMember(orgId, developerId.trim(), name.trim())
    }

    /** Gives the member in the change-role dialog the role [role]. */
    fun changeRole(role: String) {
        val developerId = _uiState.value.roleTarget?.developerId ?: return
        dismissDialogs()
        act(R.string.err_org_member_update) { repository.changeRole(orgId, developerId, role) }
    }

    /** Removes the member in the remove dialog from the organization. */
    fun removeMember() {
        val developerId = _uiState.value.removeTarget?.developerId ?: return
        dismissDialogs()
        act(R.string.err_org_member_remove) { repository.removeMember(orgId, developerId) }
    }

    private fun act(fallback: Int, call: suspend () -> Result<*>) {
        viewModelScope.launch {
            call().onSuccess { load() }.onFailure { _messages.send(it.toUiText(fallback)) }
        }
    }
}
