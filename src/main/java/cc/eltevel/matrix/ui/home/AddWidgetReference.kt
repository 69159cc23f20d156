/*
 * Exposes addWidget of a bound view model as a one-argument (String) -> Unit value, declared with
 * arity 1 to match.
 */
package cc.eltevel.matrix.ui.home

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MobileDashboardViewModel.addWidget]. */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class AddWidgetReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    MobileDashboardViewModel::class.java,
    "addWidget",
    "addWidget(Ljava/lang/String;)V",
    0,
), Function1<String, Unit> {
    /**
     * Forwards the string unchanged; a receiver of another type fails the cast.
     */
    override fun invoke(type: String) {
        (boundReceiver as MobileDashboardViewModel).addWidget(type)
    }
}
