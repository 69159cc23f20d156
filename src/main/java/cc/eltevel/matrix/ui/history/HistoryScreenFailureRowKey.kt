/*
 * Maps a list index to the key function's result for that FailureRow.
 */
package cc.eltevel.matrix.ui.history

class HistoryScreenFailureRowKey(
    val key: Function1<FailureRow, Nothing?>,
    val items: List<FailureRow>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.key(this.items.get(index))
    }
}
