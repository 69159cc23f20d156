/*
 * Turns horizontal drags on a member card into a bounded offset and, on release, into a remove,
 * leave or change-role action. Each drag delta moves the shared Animatable within plus or minus
 * maxOffsetPx. A cancel springs it back. A drag end checks the threshold, fires at most one
 * callback and then animates back to zero.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProjectMemberCardDragHandler(
    private val scope: CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val maxOffsetPx: Float,
    private val dirSign: Float,
    private val canManage: Boolean,
    private val onRemove: () -> Unit,
    private val canLeave: Boolean,
    private val onLeave: () -> Unit,
    private val onChangeRole: () -> Unit,
) : PointerInputEventHandler {
    private val onHorizontalDrag: (PointerInputChange, Float) -> Unit = { change, dragAmount ->
      change.consume()
      scope.launch {
        // snapTo skips animation so the card follows the finger. For example, with max 90, value
        // 80 and drag 20, the offset is clamped to 90.
        offsetX.snapTo(
            (offsetX.value + dragAmount).coerceIn(-maxOffsetPx, maxOffsetPx))
      }
    }

    private val onDragCancel: () -> Unit = {
      scope.launch { offsetX.animateTo(0f) }
    }

    // Past two thirds of the maximum offset, the swipe direction picks the action.
    private val onDragEnd: () -> Unit = {
      scope.launch {
        if (abs(offsetX.value) > maxOffsetPx * 2f / 3f) {
          // dirSign sets which side counts as forward. With dirSign 1 and max 90 (threshold 60),
          // an offset of +70 removes or leaves, while -70 changes the role.
          if (offsetX.value * dirSign >= 0f) {
            if (canManage) {
              onRemove()
            } else if (canLeave) {
              onLeave()
            }
          } else if (canManage) {
            onChangeRole()
          }
        }
        // This runs after any callback, so the card always returns to rest.
        offsetX.animateTo(0f)
      }
    }

    override suspend fun PointerInputScope.invoke() {
      detectHorizontalDragGestures(
          onDragEnd = onDragEnd,
          onDragCancel = onDragCancel,
          onHorizontalDrag = onHorizontalDrag,
      )
    }
}
