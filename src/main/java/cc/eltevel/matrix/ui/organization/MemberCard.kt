/*
 * One member of an organization: name, developer id and role, with a "me" mark on the signed-in
 * user's own card. An admin can drag another member's card sideways: let go past two thirds of
 * the bound, toward the start removes the member and toward the end changes the role (see
 * MemberCardSwipeRelease). Other cards do not move.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ManageAccounts
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.Member
import cc.eltevel.matrix.ui.components.InfoChip
import kotlinx.coroutines.launch

/** 组织成员卡片;管理员可左右滑动他人卡片以移除成员 / 调整角色。 */
@Composable
fun MemberCard(
    member: Member,
    isAdmin: Boolean,
    isCurrentUser: Boolean,
    onChangeRole: () -> Unit,
    onRemove: () -> Unit,
) {
    val swipeable = isAdmin && !isCurrentUser
    SwipeCard(
        startIcon = { Icon(Icons.Default.ManageAccounts, stringResource(R.string.org_change_role)) },
        endIcon = {
            Icon(Icons.Default.PersonRemove, stringResource(R.string.common_member_remove), tint = MaterialTheme.colorScheme.error)
        },
        showActions = swipeable,
        dragModifier = { scope, offsetX, maxOffsetPx, dirSign ->
            if (!swipeable) Modifier else Modifier.pointerInput(maxOffsetPx, dirSign) {
                detectHorizontalDragGestures(
                    onDragEnd = {
                        scope.launch { MemberCardSwipeRelease(offsetX, maxOffsetPx, dirSign, onRemove, onChangeRole).animate() }
                    },
                    onDragCancel = { scope.launch { MemberCardSnapBack(offsetX).animate() } },
                ) { change, dragAmount ->
                    change.consume()
                    scope.launch { MemberCardDragSnap(offsetX, dragAmount, maxOffsetPx).snap() }
                }
            }
        },
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = member.name ?: stringResource(R.string.common_unnamed),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = stringResource(R.string.org_member_developer_id) + ": " + (member.developerId ?: ""),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            if (isCurrentUser) InfoChip(stringResource(R.string.common_me), MaterialTheme.colorScheme.tertiary)
            RoleChip(member.role)
        }
    }
}

/** 角色标签:管理员或成员。 */
@Composable
internal fun RoleChip(role: String?) {
    if (isAdminRole(role)) {
        InfoChip(stringResource(R.string.common_role_admin), MaterialTheme.colorScheme.primary)
    } else {
        InfoChip(stringResource(R.string.common_role_member), MaterialTheme.colorScheme.secondary)
    }
}
