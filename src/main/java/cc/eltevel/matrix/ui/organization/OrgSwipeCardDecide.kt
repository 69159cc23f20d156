/*
 * Settles a released swipe: beyond two thirds of maxOffsetPx it fires delete or rename depending
 * on direction, then always springs the card back to zero.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.math.abs

/** Snap back or trigger delete / rename based on drag distance. */
internal suspend fun orgSwipeCardDecide(
    offsetX: Animatable<Float, AnimationVector1D>,
    maxOffsetPx: Float,
    dirSign: Float,
    onDelete: () -> Unit,
    onRename: () -> Unit,
) {
    // Example: maxOffsetPx 90 gives -60, so only drags of more than 60 pixels either way fire an
    // action.
    val triggerThreshold = -maxOffsetPx * 2f / 3f
    if (abs(offsetX.value) > -triggerThreshold) {
        if (offsetX.value * dirSign >= 0) onDelete() else onRename()
    }
    offsetX.animateTo(0f)
}
