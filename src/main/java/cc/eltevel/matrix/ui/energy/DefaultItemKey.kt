/*
 * A key function that ignores its argument and always returns null.
 */
package cc.eltevel.matrix.ui.energy

object DefaultItemKey : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? = null
}
