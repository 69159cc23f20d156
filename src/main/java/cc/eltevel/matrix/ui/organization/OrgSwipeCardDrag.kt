/*
 * Moves the card instantly by each drag delta, clamped to ±maxOffsetPx; for example, offset 80
 * plus delta 30 with max 90 snaps to 90.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Snap the card offset by a drag delta, clamped to the max swipe distance. */
internal suspend fun orgSwipeCardDrag(
    offsetX: Animatable<Float, AnimationVector1D>,
    dragAmount: Float,
    maxOffsetPx: Float,
) {
    val newOffset = (offsetX.value + dragAmount).coerceIn(-maxOffsetPx, maxOffsetPx)
    offsetX.snapTo(newOffset)
}
