/*
 * Wraps a load of the product spec for t as a suspending block that receives a CoroutineScope.
 */
package cc.eltevel.matrix.ui.home

import cc.eltevel.matrix.data.repository.ProductSpecRepository
import kotlinx.coroutines.CoroutineScope

/** Loads the product spec for [t]. */
internal class DeviceConfigLoad(
    private val productSpec: ProductSpecRepository,
    private val t: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Suspends until the repository's load for t returns.
        productSpec.load(t)
    }
}
