/*
 * Text that view models hand to the UI without holding a Context: a string resource with its
 * format arguments, or a ready string. Errors become UiText here: an AppException keeps its own
 * resource and arguments (and the server's message as extra context); any other throwable takes
 * the caller's fallback resource.
 */
package cc.eltevel.matrix.ui.core

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cc.eltevel.matrix.data.AppException

sealed class UiText {
    /** 字符串资源 [resId]，[args] 为其占位符实参；[detail] 为服务端附带的说明（可空）。 */
    data class Res(
        @StringRes val resId: Int,
        val args: List<Any> = emptyList(),
        val detail: String? = null,
    ) : UiText()

    /** 现成的文本，原样显示。 */
    data class Plain(val value: String) : UiText()
}

@Composable
fun UiText.asString(): String = when (this) {
    is UiText.Res -> withDetail(stringResource(resId, *args.toTypedArray()))
    is UiText.Plain -> value
}

fun UiText.asString(context: Context): String = when (this) {
    is UiText.Res -> withDetail(context.getString(resId, *args.toTypedArray()))
    is UiText.Plain -> value
}

private fun UiText.Res.withDetail(text: String): String = if (detail == null) text else "$text：$detail"

/** 异常转文案：[AppException] 用其自带的资源与参数，其余异常用 [fallback]。 */
fun Throwable.toUiText(@StringRes fallback: Int): UiText =
    (this as? AppException)?.toUiText() ?: UiText.Res(fallback)

/** 异常转文案，无兜底资源：非 [AppException] 时显示异常自身的消息。 */
fun Throwable.toUiText(): UiText =
    if (this is AppException) UiText.Res(resId, args, serverMessage)
    else UiText.Plain(message ?: javaClass.simpleName)

/** [Throwable.toUiText] 的普通函数形式。 */
@JvmName("errorToUiText")
fun toUiText(e: Throwable, @StringRes fallback: Int): UiText = e.toUiText(fallback)
