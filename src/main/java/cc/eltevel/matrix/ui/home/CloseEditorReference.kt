/*
 * Exposes closeEditor of a bound view model as a plain () -> Unit value that callers can pass
 * around.
 */
package cc.eltevel.matrix.ui.home

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MobileDashboardViewModel.closeEditor]. */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class CloseEditorReference(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    MobileDashboardViewModel::class.java,
    "closeEditor",
    "closeEditor()V",
    0,
), Function0<Unit> {
    /**
     * The constructor's receiver must be a MobileDashboardViewModel, or this cast throws.
     */
    override fun invoke() {
        (boundReceiver as MobileDashboardViewModel).closeEditor()
    }
}
