/*
 * One organization in the list: a card that selects the organization on tap and opens its
 * detail from the trailing button. Dragged sideways it moves with the finger, up to a bound;
 * let go past two thirds of it, a swipe toward the start deletes and one toward the end renames
 * (see orgSwipeCardDecide). The actions show behind the card as it moves. That frame, SwipeCard,
 * serves the project and member cards too.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.Organization
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 组织卡片:点按选为当前组织,右侧按钮进详情;左右滑动删除 / 重命名。 */
@Composable
fun OrgSwipeCard(
    org: Organization,
    isCurrent: Boolean,
    onSelect: () -> Unit,
    onOpenDetail: () -> Unit,
    onDelete: () -> Unit,
    onRename: () -> Unit,
) {
    SwipeCard(
        startIcon = { Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.common_rename_action)) },
        endIcon = {
            Icon(Icons.Default.DeleteOutline, stringResource(R.string.common_delete), tint = MaterialTheme.colorScheme.error)
        },
        dragModifier = { scope, offsetX, maxOffsetPx, dirSign ->
            Modifier
                .pointerInput(maxOffsetPx, dirSign) {
                    detectHorizontalDragGestures(
                        onDragEnd = { scope.launch { orgSwipeCardDecide(offsetX, maxOffsetPx, dirSign, onDelete, onRename) } },
                        onDragCancel = { scope.launch { orgSwipeCardReset(offsetX) } },
                    ) { change, dragAmount ->
                        change.consume()
                        scope.launch { orgSwipeCardDrag(offsetX, dragAmount, maxOffsetPx) }
                    }
                }
                .clickable(onClick = onSelect)
        },
        colors = if (isCurrent) {
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        } else {
            CardDefaults.cardColors()
        },
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = org.name ?: stringResource(R.string.common_unnamed),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
                org.id?.let {
                    Text(
                        text = stringResource(R.string.org_id_label) + ": " + it,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            if (isCurrent) {
                Icon(Icons.Default.CheckCircle, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            }
            IconButton(onClick = onOpenDetail) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = stringResource(R.string.org_detail_title))
            }
        }
    }
}

/**
 * Draws [OrgSwipeCard] with an explicit [composer], for callers outside a composable body
 * ([OrgItemsContent] is such a caller). [changed] is the usual change mask (0: nothing known).
 */
@JvmName("OrgSwipeCardWithComposer")
internal fun OrgSwipeCard(
    org: Organization,
    isCurrent: Boolean,
    onSelect: () -> Unit,
    onOpenDetail: () -> Unit,
    onDelete: () -> Unit,
    onRename: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    // The compiler holds a composable lambda as a ComposableLambda, whose invoke takes the
    // composer and the change mask after the lambda's own parameters.
    (orgSwipeCardContent as ComposableLambda).invoke(org, isCurrent, onSelect, onOpenDetail, onDelete, onRename, composer, changed)
}

private val orgSwipeCardContent: @Composable (Organization, Boolean, () -> Unit, () -> Unit, () -> Unit, () -> Unit) -> Unit =
    { org, isCurrent, onSelect, onOpenDetail, onDelete, onRename ->
        OrgSwipeCard(org, isCurrent, onSelect, onOpenDetail, onDelete, onRename)
    }

/** The two swipe actions shown behind a card: [startIcon] at the start side, [endIcon] at the end. */
@Composable
internal fun SwipeActionsBehind(
    startIcon: @Composable () -> Unit,
    endIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        startIcon()
        endIcon()
    }
}

/**
 * A card that follows a sideways drag, up to 96 dp, over [SwipeActionsBehind] (drawn when
 * [showActions]). [dragModifier] gives the card's gesture (and click) modifiers from the scope, the
 * offset, its bound and the direction sign.
 */
@Composable
internal fun SwipeCard(
    startIcon: @Composable () -> Unit,
    endIcon: @Composable () -> Unit,
    dragModifier: (CoroutineScope, Animatable<Float, AnimationVector1D>, Float, Float) -> Modifier,
    showActions: Boolean = true,
    colors: CardColors = CardDefaults.cardColors(),
    content: @Composable ColumnScope.() -> Unit,
) {
    val scope = rememberCoroutineScope()
    val offsetX = remember { Animatable(0f) }
    val maxOffsetPx = with(LocalDensity.current) { 96.dp.toPx() }
    // Drag amounts are physical (right is positive); toward the start is left in LTR, right in RTL.
    val dirSign = if (LocalLayoutDirection.current == LayoutDirection.Ltr) -1f else 1f
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        if (showActions) SwipeActionsBehind(startIcon, endIcon, Modifier.matchParentSize())
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .absoluteOffset { IntOffset(offsetX.value.roundToInt(), 0) }
                .then(dragModifier(scope, offsetX, maxOffsetPx, dirSign)),
            colors = colors,
            content = content,
        )
    }
}
