/*
 * A function that ignores its item and always returns null.
 */
package cc.eltevel.matrix.ui.organization

internal object ItemsNullKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
