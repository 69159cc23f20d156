package cc.eltevel.matrix.ui.alarm

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cc.eltevel.matrix.MainActivity
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signIn
import cc.eltevel.matrix.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the app's start: sign in, open the alarm center from "我的", handle the newest alarm. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AlarmScreenTest {
    // Started (and matrix.baseUrl set) before the rule launches the activity.
    private val server = seededStub()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = rule.waitForText(text)

    @Test
    fun alarmsOfTheProjectShowAndOneIsHandled() {
        rule.signIn()
        rule.onNodeWithText("我的").performClick()
        // The entry is enabled once the shell knows the project.
        rule.waitUntil(15_000) {
            rule.onAllNodes(hasText("告警中心") and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("告警中心").performClick()

        // Last 24 hours of p-sunrise, newest first, named from the devices' field devices.
        waitFor("功率超限")
        waitFor("总进线电表")
        rule.onNodeWithText("电池温度过高").assertExists()
        rule.onNodeWithText("1号储能柜 BMS").assertExists()
        rule.onNodeWithText("电量过低").assertDoesNotExist() // 30 hours ago

        rule.onAllNodesWithText("处理")[0].performClick()
        waitFor("告警已处理")
        val handled = synchronized(server.store()) {
            server.store().data().getAsJsonArray("alarms").map { it.asJsonObject }.first { it.get("id").asString == "am-1001" }
        }
        assertTrue(handled.get("handled").asBoolean)
        assertTrue(handled.getAsJsonObject("handler").get("name").asString == "林晓")
    }
}
