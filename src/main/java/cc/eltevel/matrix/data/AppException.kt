/*
 * The failure that repositories throw inside runCatching: a string resource with its format
 * arguments, so the UI can show it in the current locale, plus the server's own message if the
 * response carried one.
 */
package cc.eltevel.matrix.data

/**
 * 参数化本地化的业务异常。
 *
 * [resId] 是错误提示串资源，[args] 是其占位符实参；[serverMessage] 是响应体中非空白的
 * ApiResponse.message，没有时为 null（同时作为异常的 message）。
 */
class AppException(
    val resId: Int,
    val args: List<Any>,
    val serverMessage: String? = null,
) : Exception(serverMessage)
