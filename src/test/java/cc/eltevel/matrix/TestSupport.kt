package cc.eltevel.matrix

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.data.repository.AuthRepository
import cc.eltevel.matrix.data.repository.UpdateRepository
import cc.eltevel.matrix.stub.StubServer
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.rules.ExternalResource

/**
 * This classloader's stub server with the seed's data back. Robolectric sandboxes and the plain
 * JVM each hold their own, while the settings naming the server are JVM-wide: they are pointed at
 * this one before the app reads them.
 */
fun seededStub(): StubServer = StubServer.shared().also {
    System.setProperty(RetrofitClient.BASE_URL_PROPERTY, it.baseUrl())
    System.setProperty(UpdateRepository.MANIFEST_URL_PROPERTY, it.baseUrl() + "data/apps/android.json")
    it.store().reset()
}

/** Signs in to the stub through the app's AuthRepository; later requests carry the token. */
fun signInToStub() {
    val token = runBlocking { AuthRepository().exchangeWeixinCode("code-from-wechat").getOrThrow().accessToken }
    RetrofitClient.tokenProvider = { token }
}

/** Waits (up to 15 s, for slow two-core machines) until a node with this text shows. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(15_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/** Signs in from the sign-in screen, as a person does, and waits for the tab bar. */
fun ComposeTestRule.signIn() {
    onNodeWithText("微信登录").performClick()
    waitForText("我的")
}

/** Every text on screen, in tree order. */
fun ComposeTestRule.screenTexts(): List<String> {
    val texts = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.children.forEach(::walk)
    }
    walk(onRoot(useUnmergedTree = true).fetchSemanticsNode())
    return texts
}

/**
 * For view models driven on the plain JVM: one thread stands in as the main thread, and the app is
 * signed in to the seeded stub.
 */
class SignedInMainThread : ExternalResource() {
    private val main = Executors.newSingleThreadExecutor()
    private val mainDispatcher = main.asCoroutineDispatcher()

    override fun before() {
        seededStub()
        Dispatchers.setMain(mainDispatcher)
        signInToStub()
    }

    override fun after() {
        Dispatchers.resetMain()
        main.shutdown()
        RetrofitClient.tokenProvider = { null }
    }

    fun onMain(block: () -> Unit) = runBlocking { withContext(mainDispatcher) { block() } }

    fun <T> await(flow: StateFlow<T>, done: (T) -> Boolean) = runBlocking { withTimeout(15_000) { flow.first(done) } }
}
