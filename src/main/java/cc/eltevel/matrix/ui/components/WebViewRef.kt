/*
 * Wraps a nullable WebView so that one holder can be shared while its view is set or cleared.
 */
package cc.eltevel.matrix.ui.components

import android.webkit.WebView

/**
 * Holds a mutable reference to a [WebView].
 */
internal class WebViewRef {
    var view: WebView? = null
}
