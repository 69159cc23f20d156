/*
 * Maps a list index to the content-type function's result for that FieldDeviceOverview.
 */
package cc.eltevel.matrix.ui.history

class HistoryScreenOverviewContentType(
    val contentType: Function1<FieldDeviceOverview, Nothing?>,
    val items: List<FieldDeviceOverview>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.contentType(this.items.get(index))
    }
}
