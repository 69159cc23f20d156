/*
 * Caps slice lists with a folded overflow slice and decides when a recorded-at time is shown.
 */
package cc.eltevel.matrix.ui.home

/** Keeps the first [limit] slices and folds the counts of the rest into one slice named [otherLabel]. */
fun truncateSlices(
    slices: List<MobileRenderFormat.Slice>,
    limit: Int?,
    otherLabel: String,
): List<MobileRenderFormat.Slice> {
    // A null or non-positive limit, or a list within it, comes back unchanged.
    if (limit == null || limit <= 0 || slices.size <= limit) return slices
    val head = slices.take(limit)
    val tail = slices.drop(limit).sumOf { it.count }
    // Counts 5,3,2,1 with limit 2 become 5,3, then otherLabel with 3.
    return head + MobileRenderFormat.Slice(otherLabel, tail)
}

/** Whether the recorded-at time is shown: only when [recordedAt] is known and [half] is false. */
fun fdShowsRecordedAt(recordedAt: Long?, half: Boolean): Boolean = recordedAt != null && !half
