/*
 * Applies one drag step to a card's offset instantly, with no animation.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class MemberCardDragSnap(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val dragAmount: Float,
    private val maxOffsetPx: Float
) {
    suspend fun snap() {
        // Clamped to plus or minus maxOffsetPx, so 80 plus 30 with a max of 90 gives 90.
        val newVal = (offsetX.value + dragAmount).coerceIn(-maxOffsetPx, maxOffsetPx)
        offsetX.snapTo(newVal)
    }
}
