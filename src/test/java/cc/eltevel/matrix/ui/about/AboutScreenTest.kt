package cc.eltevel.matrix.ui.about

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import cc.eltevel.matrix.MainActivity
import cc.eltevel.matrix.data.repository.CheckOutcome
import cc.eltevel.matrix.data.repository.UpdateRepository
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signIn
import cc.eltevel.matrix.waitForText
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the app's start: sign in, 我的 → 关于, check, 立即更新, then the installer (after its permission). */
@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {
    // Seeded, with the manifest setting pointed at this sandbox's stub, before the activity starts.
    private val server = seededStub()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = rule.waitForText(text, substring = true)

    @Test
    fun findsTheNewVersionDownloadsItAndStartsTheInstaller() {
        rule.signIn()
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("版本信息与检查更新").performScrollTo().performClick()
        rule.onNodeWithText("版本 1.2.0").assertExists()
        rule.onNodeWithText("检查更新").performClick()
        waitFor("发现新版本 1.3.0")
        rule.onNodeWithText("告警列表支持按级别筛选", substring = true).assertExists()

        val app = rule.activity.application
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        rule.onNodeWithText("立即更新").performScrollTo().performClick()
        // Downloaded and checked, but the app may not install yet: the notice leads to the setting.
        waitFor("点此前往设置")
        rule.onNodeWithText("点此前往设置", substring = true).performScrollTo().performClick()
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).nextStartedActivity.action)

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        rule.onNodeWithText("安装").performScrollTo().performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The installer gets the stub's APK, shared from the cache: its bytes hash as the manifest says.
        val uri = intent.data!!
        assertEquals("cc.eltevel.matrix.fileprovider", uri.authority)
        val bytes = File(app.cacheDir, "updates/" + uri.lastPathSegment).readBytes()
        val sha = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        val info = (runBlocking { UpdateRepository().check() }.getOrThrow() as CheckOutcome.Available).info
        assertEquals(info.sha256, sha)
    }
}
