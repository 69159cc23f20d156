/*
 * Animates the offset back to zero without running any action, suspending until it ends.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun resetSwipe(offsetX: Animatable<Float, AnimationVector1D>) {
    offsetX.animateTo(0f)
}
