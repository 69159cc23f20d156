/*
 * Exposes applyReorder of a bound view model as a callback that takes a whole list of
 * MobileDashboardWidget in its new order.
 */
package cc.eltevel.matrix.ui.home

import cc.eltevel.matrix.data.api.MobileDashboardWidget
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MobileDashboardViewModel.applyReorder]. */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ApplyReorderReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    MobileDashboardViewModel::class.java,
    "applyReorder",
    "applyReorder(Ljava/util/List;)V",
    0,
), Function1<List<MobileDashboardWidget>, Unit> {
    /**
     * Hands the same list object to applyReorder; a receiver of another type fails the cast.
     */
    override fun invoke(widgets: List<MobileDashboardWidget>) {
        (boundReceiver as MobileDashboardViewModel).applyReorder(widgets)
    }
}
