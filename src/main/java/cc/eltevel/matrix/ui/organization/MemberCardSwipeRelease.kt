/*
 * Ends a horizontal card drag: a swipe past the threshold fires one of two callbacks, and the card
 * always animates back to rest.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.math.abs

internal class MemberCardSwipeRelease(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val maxOffsetPx: Float,
    private val dirSign: Float,
    private val onRemove: () -> Unit,
    private val onChangeRole: () -> Unit
) {
    suspend fun animate() {
        val swipeOffset = offsetX.value
        // With maxOffsetPx 90 the threshold is 60, so offset 70 with dirSign 1 calls onRemove and
        // -70 calls onChangeRole.
        val triggerThreshold = maxOffsetPx * 2f / 3f
        // A swipe past two thirds of the max offset triggers an action chosen by its direction
        if (abs(swipeOffset) > triggerThreshold) {
            if (swipeOffset * dirSign >= 0f) onRemove() else onChangeRole()
        }
        offsetX.animateTo(0f)
    }
}
