/*
 * Returns a member card to its resting position by animating its offset to zero.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class MemberCardSnapBack(private val offsetX: Animatable<Float, AnimationVector1D>) {
    suspend fun animate() {
        offsetX.animateTo(0f)
    }
}
