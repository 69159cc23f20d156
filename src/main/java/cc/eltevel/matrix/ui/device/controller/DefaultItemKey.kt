/*
 * Supplies a content-type function that returns null for every grid item.
 */
package cc.eltevel.matrix.ui.device.controller

/** 网格项的默认内容类型：始终为 null。 */
internal object DefaultItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
