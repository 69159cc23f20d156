/*
 * Springs the card offset back to zero without firing any action, suspending until the animation
 * ends.
 */
package cc.eltevel.matrix.ui.organization

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Spring the card back to rest. */
internal suspend fun orgSwipeCardReset(offsetX: Animatable<Float, AnimationVector1D>) {
    offsetX.animateTo(0f)
}
