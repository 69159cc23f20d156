/*
 * Maps every item to a null content type, so all items share one type.
 */
package cc.eltevel.matrix.ui.project

internal object NoContentType : Function1<Any?, Void?> {
    override operator fun invoke(item: Any?): Void? = null
}
