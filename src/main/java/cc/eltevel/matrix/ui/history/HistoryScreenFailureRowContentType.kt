/*
 * Maps a list index to the content-type function's result for that FailureRow item.
 */
package cc.eltevel.matrix.ui.history

class HistoryScreenFailureRowContentType(
    val contentType: Function1<FailureRow, Nothing?>,
    val items: List<FailureRow>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.contentType(this.items.get(index))
    }
}
