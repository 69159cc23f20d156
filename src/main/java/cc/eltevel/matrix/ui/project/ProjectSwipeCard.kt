/*
 * One project in the picker: a card that selects the project on tap, with buttons for its space
 * settings and its members. Dragged sideways it follows the finger up to a bound; let go past two
 * thirds of it, a swipe toward the start deletes and one toward the end renames (see settleSwipe).
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import cc.eltevel.matrix.data.api.SpaceEntity
import cc.eltevel.matrix.ui.organization.SwipeCard

/** 项目卡片:点按选为当前项目;右侧进入空间设置 / 成员;左右滑动删除 / 重命名。 */
@Composable
fun ProjectSwipeCard(
    space: SpaceEntity,
    isSelected: Boolean,
    onClick: () -> Unit,
    onSettings: () -> Unit,
    onMembers: () -> Unit,
    onDelete: () -> Unit,
    onRename: () -> Unit,
) {
    // SwipeCard passes the drag modifier a coroutine scope, the current horizontal offset, the
    // drag bound in pixels and a direction sign. The drag handler gets these plus the delete and
    // rename callbacks. Pointer input is keyed on the bound and the sign, so the gesture handler
    // restarts when either changes. The clickable after it makes a plain tap select the project.
    SwipeCard(
        startIcon = { Icon(Icons.Default.Edit, stringResource(R.string.project_rename_action)) },
        endIcon = {
            Icon(Icons.Default.DeleteOutline, stringResource(R.string.common_delete), tint = MaterialTheme.colorScheme.error)
        },
        dragModifier = { scope, offsetX, maxOffsetPx, dirSign ->
            Modifier
                .pointerInput(maxOffsetPx, dirSign,
                    ProjectSwipeCardDragHandler(scope, offsetX, maxOffsetPx, dirSign, onDelete, onRename))
                .clickable(onClick = onClick)
        },
        colors = if (isSelected) {
            // The selected project is marked twice: by this container color and by the check icon.
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        } else {
            CardDefaults.cardColors()
        },
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Takes all the width the icons leave, so the buttons stay at the end however long the
            // name is.
            Column(modifier = Modifier.weight(1f)) {
                // A project with no name shows the shared unnamed label instead.
                Text(
                    text = space.name ?: stringResource(R.string.common_unnamed),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The check icon appears only on the selected project and carries no content
            // description.
            if (isSelected) {
                Icon(Icons.Default.CheckCircle, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            }
            // The settings and members buttons take their own taps, separate from the card's tap
            // that selects the project.
            IconButton(onClick = onSettings) {
                Icon(Icons.Default.Settings, stringResource(R.string.space_manage_title))
            }
            IconButton(onClick = onMembers) {
                Icon(Icons.Default.Group, stringResource(R.string.project_members_label))
            }
        }
    }
}
