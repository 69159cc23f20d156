/*
 * Shows the controller UI for one device, choosing between a web page and a native screen from a
 * server lookup. The composable starts loadControlUrl in produceState, whose result moves the
 * content from a spinner to either a WebView or DeviceControllerScreen. loadControlUrl asks the
 * product service for mobile controllers of the device type, keeps those with a web URL, and
 * builds the final URL with query parameters identifying the server, space, device and session
 * token.
 */
package cc.eltevel.matrix.ui.device

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cc.eltevel.matrix.MatrixApp
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.ProductController
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.ui.components.AppWebView
import cc.eltevel.matrix.ui.device.controller.DeviceControllerScreen
import kotlin.coroutines.cancellation.CancellationException

/**
 * Category value sent with every controller lookup, so only mobile controllers are ever returned.
 */
private const val CONTROL_CATEGORY_MOBILE = "mobile"

/**
 * Resolves the mobile controller for [deviceType] and shows it for [deviceDid] / [spaceId].
 *
 * - While the controller is loading → a progress indicator.
 * - A controller with a web URL → [AppWebView] with the URL augmented by the space,
 *   device DID and auth token.
 * - Otherwise → [DeviceControllerScreen].
 */
@Composable
fun DeviceOperationScreen(
    deviceType: String,
    deviceDid: String,
    spaceId: String,
    onBack: () -> Unit
) {
    // The producer is relaunched whenever any of the three keys changes. Null therefore means the
    // lookup is still pending, because loadControlUrl never returns null.
    val controlUrl by produceState<String?>(initialValue = null, deviceType, deviceDid, spaceId) {
        value = loadControlUrl(deviceType, spaceId, deviceDid)
    }

    Scaffold(
        topBar = {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                color = MaterialTheme.colorScheme.surface
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    Text(
                        text = stringResource(R.string.device_operation_title),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    ) { paddingValues ->
        when {
            // Null must be tested first, since it is the only state that tells loading apart from
            // an empty result.
            controlUrl == null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
            // The !! is required because a delegated property cannot be smart-cast after the null
            // check above.
            controlUrl!!.isNotEmpty() -> {
                AppWebView(
                    url = controlUrl!!,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    showProgress = true
                )
            }
            else -> {
                // Reached on an empty string, so lookup failures, blank inputs and controllers
                // without a web URL all land on the native screen.
                DeviceControllerScreen(
                    deviceType = deviceType,
                    deviceDid = deviceDid,
                    spaceId = spaceId,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                )
            }
        }
    }
}

/**
 * Returns:
 * - non-empty string: URL of the WebView controller.
 * - empty string: blank device type or space, no mobile controller registered, or no
 *   web URL on any controller.
 *
 * Picks the controller with the highest version code among those with a web URL.
 */
private suspend fun loadControlUrl(deviceType: String, spaceId: String, did: String): String {
    // Skips the network call entirely and routes straight to the native controller.
    if (deviceType.isBlank() || spaceId.isBlank()) return ""
    val controllers: List<ProductController> = try {
        val res = RetrofitClient.productService.getControllersByDeviceType(deviceType, CONTROL_CATEGORY_MOBILE)
        // Both the HTTP status and the body's success flag must hold, and a null data list counts
        // as empty.
        if (res.isSuccessful && res.body()?.success == true) res.body()?.data ?: emptyList()
        else emptyList()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        emptyList()
    }

    // For example, with A having a URL and version 3, B a URL and no version (treated as 0), and C
    // no URL with version 5, A is picked. On equal codes the earliest in the list wins.
    val chosen = controllers
        .filter { !it.web?.url.isNullOrBlank() }
        .maxByOrNull { it.version?.code ?: 0 }
        ?: return ""

    // The filter above removed controllers whose web or url is null or blank, so both are present
    // here.
    val controllerUrl = chosen.web!!.url
    // A missing token still adds a token parameter, with an empty value.
    val token = MatrixApp.instance.tokenManager.getToken() ?: ""
    // appendQueryParameter encodes each value. Trailing slashes are trimmed from the base URL so
    // the server parameter never ends in '/'.
    return Uri.parse(controllerUrl)
        .buildUpon()
        .appendQueryParameter("server", RetrofitClient.baseUrl.trimEnd('/'))
        .appendQueryParameter("spaceId", spaceId)
        .appendQueryParameter("did", did)
        .appendQueryParameter("token", token)
        .build()
        .toString()
}
