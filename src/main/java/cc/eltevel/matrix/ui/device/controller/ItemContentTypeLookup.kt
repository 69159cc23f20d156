/*
 * Turns a per-item content-type function into an index lookup; null results pass through
 * unchanged.
 */
package cc.eltevel.matrix.ui.device.controller

/** 把按项的 [contentType] 转成按索引的内容类型查找。 */
internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
