/*
 * Supplies a null key for any FailureRow item, whatever its content.
 */
package cc.eltevel.matrix.ui.history

object HistoryScreenFailureRowNullKey: Function1<FailureRow, Nothing?> {
    override fun invoke(item: FailureRow): Nothing? {
        return null
    }
}
