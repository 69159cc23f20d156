/*
 * Turns horizontal drag gestures on a project card into coroutine jobs that move, settle or reset
 * one shared Animatable offset. The bound, direction sign and delete and rename callbacks come
 * from the caller and are passed unchanged to the launched helpers.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 项目页「水平拖滑项目卡片」的 PointerInputEventHandler,由 ProjectSwipeCard 使用,
 * 让整张卡能用手指左右拖。
 *
 * **手势语义**
 * - onDragStart:no-op
 * - onHorizontalDrag:[PointerInputChange.consume] 消费事件,
 *   然后 `launch { dragSwipe(...) }` 推动卡片偏移
 * - onDragEnd:手指松开,`launch { settleSwipe(...) }` 决定卡片落点
 * - onDragCancel:`launch { resetSwipe(...) }` 复位卡片偏移
 */
internal class ProjectSwipeCardDragHandler(
   private val scope: CoroutineScope,
   private val offsetX: Animatable<Float, AnimationVector1D>,
   private val maxOffsetPx: Float,
   private val dirSign: Float,
   private val onDelete: () -> Unit,
   private val onRename: () -> Unit,
) : PointerInputEventHandler {
   /**
    * Suspends for as long as the pointer input block is active, with the gesture detector calling
    * back on each event.
    */
   override suspend fun PointerInputScope.invoke() {
      // The callbacks are plain lambdas, so each suspending helper is started with scope.launch,
      // and every drag delta starts its own job on the same offsetX.
      detectHorizontalDragGestures(
         onDragStart = {},
         onDragEnd = {
            scope.launch { settleSwipe(offsetX, maxOffsetPx, dirSign, onDelete, onRename) }
         },
         onDragCancel = {
            scope.launch { resetSwipe(offsetX) }
         },
         onHorizontalDrag = { change: PointerInputChange, dragAmount: Float ->
            // 消费本次拖动事件
            change.consume()
            scope.launch { dragSwipe(offsetX, dragAmount, maxOffsetPx) }
         },
      )
   }
}
