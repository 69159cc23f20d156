/*
 * One project's members. The signed-in user is looked up alongside: admins add members, change
 * roles, edit remarks and remove members; anyone can leave. Each dialog is opened here for one
 * member at a time.
 */
package cc.eltevel.matrix.ui.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.ProjectMember
import cc.eltevel.matrix.data.repository.AuthRepository
import cc.eltevel.matrix.data.repository.SpaceRepository
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.core.toUiText
import cc.eltevel.matrix.ui.organization.isAdminRole
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 项目成员状态。
 *
 * - [currentUserId]:当前用户 ID;[canManage]:当前用户是否为本项目管理员
 * - [roleTarget] / [remarkTarget] / [removeTarget]:正在调整角色 / 修改备注 / 确认移除的成员
 * - [showLeaveConfirm]:退出项目确认;[left]:已退出项目
 */
data class ProjectMemberUiState(
    val isLoading: Boolean = true,
    val members: List<ProjectMember> = emptyList(),
    val currentUserId: String? = null,
    val canManage: Boolean = false,
    val roleTarget: ProjectMember? = null,
    val remarkTarget: ProjectMember? = null,
    val removeTarget: ProjectMember? = null,
    val showLeaveConfirm: Boolean = false,
    val left: Boolean = false,
    val error: UiText? = null,
)

class ProjectMemberViewModel(
    private val rootId: String,
    private val repository: SpaceRepository = SpaceRepository(),
    private val authRepository: AuthRepository = AuthRepository(),
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectMemberUiState())
    val uiState: StateFlow<ProjectMemberUiState> = _uiState.asStateFlow()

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
            val me = async { authRepository.getCurrentUser().getOrNull()?.userId }
            repository.getMembers(rootId)
                .onSuccess { members ->
                    val myId = me.await()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            members = members,
                            currentUserId = myId,
                            canManage = myId != null && members.any { m -> m.userId == myId && isAdminRole(m.role) },
                        )
                    }
                }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.toUiText(R.string.err_space_member_list)) } }
        }
    }

    fun showChangeRoleDialog(pm: ProjectMember) = _uiState.update { it.copy(roleTarget = pm) }

    fun showEditRemarkDialog(pm: ProjectMember) = _uiState.update { it.copy(remarkTarget = pm) }

    fun showRemoveConfirm(pm: ProjectMember) = _uiState.update { it.copy(removeTarget = pm) }

    fun showLeaveConfirm() = _uiState.update { it.copy(showLeaveConfirm = true) }

    fun dismissDialogs() = _uiState.update {
        it.copy(roleTarget = null, remarkTarget = null, removeTarget = null, showLeaveConfirm = false)
    }

    fun addMember(userId: String) = act(R.string.err_space_member_add) { repository.addMember(rootId, userId.trim()) }

    /** Gives the member in the role dialog the role [role]. */
    fun changeRole(role: String) {
        val userId = _uiState.value.roleTarget?.userId ?: return
        dismissDialogs()
        act(R.string.err_space_member_role) { repository.changeMemberRole(rootId, userId, role) }
    }

    /** Sets the remark of the member in the remark dialog. */
    fun editRemark(remark: String) {
        val userId = _uiState.value.remarkTarget?.userId ?: return
        dismissDialogs()
        act(R.string.err_space_member_note) { repository.editMemberRemark(rootId, userId, remark.trim()) }
    }

    /** Removes the member in the remove dialog from the project. */
    fun removeMember() {
        val userId = _uiState.value.removeTarget?.userId ?: return
        dismissDialogs()
        act(R.string.err_space_member_remove) { repository.removeMember(rootId, userId) }
    }

    /** The signed-in user leaves the project; [ProjectMemberUiState.left] is set on success. */
    fun leave() {
        val userId = _uiState.value.currentUserId ?: return
        dismissDialogs()
        viewModelScope.launch {
            repository.removeMember(rootId, userId)
                .onSuccess { _uiState.update { it.copy(left = true) } }
                .onFailure { _messages.send(it.toUiText(R.string.err_space_member_remove)) }
        }
    }

    private fun act(fallback: Int, call: suspend () -> Result<*>) {
        viewModelScope.launch {
            call().onSuccess { load() }.onFailure { _messages.send(it.toUiText(fallback)) }
        }
    }
}
