package cc.eltevel.matrix

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.home.MobileDashboardViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, as a person sees it: MainActivity against the stub server, sign-in through the
 * sign-in screen, then the home tab. [signsInAndShowsTheSeededDashboard] is also the start command
 * (README): it prints the texts on screen and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    // Seeded (and the app's settings pointed at it) before the rule launches the activity.
    private val stub = seededStub()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun signsInAndShowsTheSeededDashboard() {
        rule.onNodeWithText("微信登录").performClick()
        rule.waitForText("总进线电表")
        println("== Screen texts ==\n" + rule.screenTexts().joinToString("\n"))
        rule.onNodeWithText("在线设备").assertExists()
        rule.onNodeWithText("储能 SOC").assertExists()
        // Rendered data: the seeded polling failures of the last 72 hours, by type.
        rule.onNodeWithText("no_response  2", substring = true).assertExists()
        val shot = File("target/app-start.png").apply { parentFile!!.mkdirs() }
        rule.activity.window.decorView.let { view ->
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== Screenshot: ${shot.absolutePath}")
    }

    @Test
    fun refusedSignInShowsItsError() {
        stub.store().data().getAsJsonArray("platforms").remove(0) // the server lists no WeChat app id
        rule.onNodeWithText("微信登录").performClick()
        rule.waitForText("登录失败", substring = true)
        rule.onNodeWithText("微信登录").assertExists()
    }

    @Test
    fun projectWithoutSavedLayoutShowsItsPreset() {
        stub.store().data().getAsJsonObject("layouts").remove("p-sunrise")
        rule.onNodeWithText("微信登录").performClick()
        rule.waitForText("总进线功率")
        rule.onNodeWithText("今日告警").assertExists()
        rule.onNodeWithText("储能 SOC").assertDoesNotExist()
    }

    @Test
    fun replacedDashboardLoadLeavesNoError() {
        // The home tab's two loads on entry: the first, cancelled by the second, must write nothing.
        val dashboard = ViewModelProvider(rule.activity)[MobileDashboardViewModel::class.java]
        val errors = mutableListOf<UiText>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { dashboard.uiState.collect { s -> s.error?.let(errors::add) } }
        rule.signIn()
        rule.waitForText("总进线电表")
        watch.cancel()
        assertEquals(emptyList<UiText>(), errors)
    }
}
