package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.data.AppException
import cc.eltevel.matrix.data.api.ApiResponse
import retrofit2.Response

/**
 * 把失败的 [Response] 转成一个**参数化本地化**的 [AppException]。
 *
 * `fallback` 是错误提示串资源，`args` 是其占位符实参。
 *
 * 响应体中非空白的 ApiResponse.message 作为额外上下文一并带入异常，
 * 否则传 null。
 */
fun <T> Response<ApiResponse<T>>.failWith(fallback: Int, vararg args: Any): Nothing =
    throw AppException(fallback, args.toList(), body()?.message?.takeIf { it.isNotBlank() })

/**
 * [ApiResponse] 版的对应物，给**已经取出了响应体**的调用方。
 * 非空白的 ApiResponse.message 作为额外上下文带入异常。
 */
fun ApiResponse<*>.failWith(fallback: Int, vararg args: Any): Nothing =
    throw AppException(fallback, args.toList(), message?.takeIf { it.isNotBlank() })

/** 不带服务端消息、只用 fallback + args 抛出的快捷方式。 */
fun failWith(fallback: Int, vararg args: Any): Nothing =
    throw AppException(fallback, args.toList())
