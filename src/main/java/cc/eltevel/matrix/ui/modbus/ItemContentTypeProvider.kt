/*
 * Maps a list index to the content type of the item there, which may be null.
 */
package cc.eltevel.matrix.ui.modbus

/**
 * 列表项内容类型提供者
 */
class ItemContentTypeProvider(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
