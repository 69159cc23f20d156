/*
 * Exposes openEditor of a bound view model as a (String) -> Unit value that takes the id to open.
 */
package cc.eltevel.matrix.ui.home

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MobileDashboardViewModel.openEditor]. */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class OpenEditorReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    MobileDashboardViewModel::class.java,
    "openEditor",
    "openEditor(Ljava/lang/String;)V",
    0,
), Function1<String, Unit> {
    /**
     * Forwards the argument unchanged; a receiver of another type fails the cast.
     */
    override fun invoke(id: String) {
        (boundReceiver as MobileDashboardViewModel).openEditor(id)
    }
}
