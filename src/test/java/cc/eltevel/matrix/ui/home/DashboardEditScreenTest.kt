package cc.eltevel.matrix.ui.home

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import cc.eltevel.matrix.MainActivity
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.waitForText
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start: sign in, open the home dashboard's editor, add a card and save it. */
@RunWith(RobolectricTestRunner::class)
class DashboardEditScreenTest {
    // Started (and matrix.baseUrl set) before the rule launches the activity.
    private val server = seededStub()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = rule.waitForText(text)

    private fun savedLayout(): JsonObject =
        synchronized(server.store()) { server.store().data().getAsJsonObject("layouts").getAsJsonObject("p-sunrise").deepCopy() }

    @Test
    fun addedCardIsSavedWithTheLayoutVersion() {
        rule.onNodeWithText("微信登录").performClick()
        // p-sunrise (the first project, owned by the seed's user) has a saved layout at version 3.
        waitFor("储能 SOC")
        rule.onNodeWithText("编辑看板").performClick()
        waitFor("恢复默认")

        // The "add card" card closes the list, below the seven saved cards.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("添加卡片"))
        rule.onNodeWithText("添加卡片").performClick()
        waitFor("分布") // the catalog has loaded
        rule.onNodeWithText("数值").performClick()
        waitFor("新增卡片")
        rule.onNodeWithText("在线设备数").performClick()
        rule.onNodeWithText("确认").performClick()
        rule.onNodeWithText("保存").performClick()

        // Saved with version 3, stored as version 4; the home tab shows the new card.
        rule.waitUntil(15_000) { savedLayout().get("version").asLong == 4L }
        val added = savedLayout().getAsJsonArray("widgets").last().asJsonObject
        assertEquals("STAT", added.get("type").asString)
        assertEquals("数值", added.get("title").asString)
        assertEquals("devices_online", added.getAsJsonObject("config").get("metric").asString)
        waitFor("我的") // the tab bar: the editor has closed
        waitFor("数值")
    }
}
