/*
 * Key function that ignores its argument and always returns null.
 */
package cc.eltevel.matrix.ui.project

internal object NullItemKey : Function1<Any?, Nothing?> {
  override fun invoke(item: Any?): Nothing? = null
}
