/*
 * Draws one member list row as a MemberCard, taking admin status and the current user's id from
 * shared UI state and sending role and removal actions to view model dialogs.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cc.eltevel.matrix.data.api.Member

internal class MemberItemContent(
    private val items: List<Member>,
    private val viewModel: OrgDetailViewModel,
    private val uiState: State<OrgDetailUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val member = items[index]
        MemberCard(
            member = member,
            isAdmin = uiState.value.isCurrentUserAdmin,
            isCurrentUser = member.developerId == uiState.value.currentUserId,
            onChangeRole = { viewModel.showChangeRoleDialog(member) },
            onRemove = { viewModel.showRemoveConfirm(member) },
        )
    }
}
