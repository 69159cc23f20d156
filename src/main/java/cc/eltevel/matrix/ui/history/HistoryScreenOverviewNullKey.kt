/*
 * Supplies a null key for any FieldDeviceOverview item, whatever its content.
 */
package cc.eltevel.matrix.ui.history

object HistoryScreenOverviewNullKey: Function1<FieldDeviceOverview, Nothing?> {
    override fun invoke(item: FieldDeviceOverview): Nothing? {
        return null
    }
}
