/*
 * Exposes commitCard of a bound view model as a four-argument function value, declared with arity
 * 4 to match its parameters.
 */
package cc.eltevel.matrix.ui.home

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [MobileDashboardViewModel.commitCard]. */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class CommitCardReference(receiver: Any?) : FunctionReferenceImpl(
    4,
    receiver,
    MobileDashboardViewModel::class.java,
    "commitCard",
    "commitCard(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V",
    0,
), Function4<String, String?, String, Map<String, Any?>, Unit> {
    /**
     * Passes all four arguments through in order; only the second may be null, and the receiver
     * must be a MobileDashboardViewModel.
     */
    override fun invoke(id: String, title: String?, size: String, config: Map<String, Any?>) {
        (boundReceiver as MobileDashboardViewModel).commitCard(id, title, size, config)
    }
}
