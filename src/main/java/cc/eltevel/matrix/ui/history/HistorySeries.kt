/*
 * Bundles avg, min and max Long-Double pair lists, a downsampled flag and failures.
 */
package cc.eltevel.matrix.ui.history

data class HistorySeries(
    val avg: List<Pair<Long, Double>>,
    val min: List<Pair<Long, Double>>,
    val max: List<Pair<Long, Double>>,
    val downsampled: Boolean,
    val failures: List<Long>
)
