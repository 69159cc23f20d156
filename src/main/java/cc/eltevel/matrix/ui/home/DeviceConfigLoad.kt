/*
 * Wraps a load of the product spec for deviceType as a suspending block that receives a
 * CoroutineScope.
 */
package cc.eltevel.matrix.ui.home

import cc.eltevel.matrix.data.repository.ProductSpecRepository
import kotlinx.coroutines.CoroutineScope

/** Loads the product spec for [deviceType]. */
internal class DeviceConfigLoad(
    private val productSpec: ProductSpecRepository,
    private val deviceType: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the repository's load for deviceType returns.
        productSpec.load(deviceType)
    }
}
