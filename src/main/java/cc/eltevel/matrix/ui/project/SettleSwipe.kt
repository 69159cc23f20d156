/*
 * Any chosen callback runs synchronously, then the call suspends until the offset finishes
 * animating to zero.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.math.abs

// Past two thirds of the maximum offset the swipe direction picks delete or rename; the card then springs back.
internal suspend fun settleSwipe(
    offsetX: Animatable<Float, AnimationVector1D>,
    maxOffsetPx: Float,
    dirSign: Float,
    onDelete: () -> Unit,
    onRename: () -> Unit,
) {
    // The comparison is strict, so with maxOffsetPx 90 an offset of exactly 60 triggers nothing.
    if (abs(offsetX.value) > maxOffsetPx * 2 / 3) {
        // With dirSign 1, offset -70 gives a negative product and so rename; with dirSign -1 the
        // same offset gives delete.
        if (offsetX.value * dirSign >= 0) onDelete() else onRename()
    }
    offsetX.animateTo(0f)
}
