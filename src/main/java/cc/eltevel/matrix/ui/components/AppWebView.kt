/*
 * A WebView in Compose: JavaScript on, links stay inside the view, an optional thin progress bar
 * while a page loads. The view is destroyed when it leaves the composition.
 */
package cc.eltevel.matrix.ui.components

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** 内嵌网页：加载 [url]；[showProgress] 为 true 时在顶部显示加载进度。 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun AppWebView(url: String, modifier: Modifier = Modifier, showProgress: Boolean = false) {
    val ref = remember { WebViewRef() }
    var progress by remember { mutableIntStateOf(0) }
    DisposableEffect(Unit) {
        onDispose {
            ref.view?.destroy()
            ref.view = null
        }
    }
    Box(modifier = modifier) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = WebViewClient()
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            progress = newProgress
                        }
                    }
                    loadUrl(url)
                    ref.view = this
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
        if (showProgress && progress < 100) {
            LinearProgressIndicator(
                progress = { progress / 100f },
                modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
            )
        }
    }
}
