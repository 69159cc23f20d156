/*
 * Moves the offset at once by the drag amount, clamped to plus or minus maxOffsetPx; for example,
 * offset 80, drag 30 and max 100 give 100.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun dragSwipe(
    offsetX: Animatable<Float, AnimationVector1D>,
    dragAmount: Float,
    maxOffsetPx: Float,
) {
    offsetX.snapTo((offsetX.value + dragAmount).coerceIn(-maxOffsetPx, maxOffsetPx))
}
