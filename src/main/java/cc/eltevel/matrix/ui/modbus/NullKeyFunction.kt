/*
 * Function object that maps any item, including null, to null.
 */
package cc.eltevel.matrix.ui.modbus

/**
 * 空键函数
 */
object NullKeyFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
