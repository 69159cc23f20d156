/*
 * Maps a list index to the key function's result for that FieldDeviceOverview.
 */
package cc.eltevel.matrix.ui.history

class HistoryScreenOverviewKey(
    val key: Function1<FieldDeviceOverview, Nothing?>,
    val items: List<FieldDeviceOverview>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.key(this.items.get(index))
    }
}
