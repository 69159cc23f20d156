/*
 * Exposes removeWidget of a bound view model as a (String) -> Unit value, so a widget id can be
 * removed through a plain callback.
 */
package cc.eltevel.matrix.ui.home

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MobileDashboardViewModel.removeWidget]. */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class RemoveWidgetReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    MobileDashboardViewModel::class.java,
    "removeWidget",
    "removeWidget(Ljava/lang/String;)V",
    0,
), Function1<String, Unit> {
    /**
     * Forwards the id unchanged; a receiver of another type fails the cast.
     */
    override fun invoke(id: String) {
        (boundReceiver as MobileDashboardViewModel).removeWidget(id)
    }
}
