package cc.eltevel.matrix.ui.history

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import cc.eltevel.matrix.MainActivity
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signIn
import cc.eltevel.matrix.waitForText
import com.google.gson.JsonObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From sign-in through the profile tab to the history overview and one field device's history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w360dp-h800dp")
class HistoryScreenTest {
    private val server = seededStub()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = rule.waitForText(text, substring = true)

    private fun scrollTo(text: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true))
        waitFor(text)
    }

    /** Waits until the top bar's progress indicator is gone, that is, until every load has ended. */
    private fun waitForLoads() = rule.waitUntil(15_000) {
        rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
    }

    @Test
    fun overviewLeadsToTheFieldDeviceHistoryWhichRefreshesFromTheServer() {
        rule.signIn()
        rule.onNodeWithText("我的").performClick()
        // The entry opens once the shell knows the project.
        waitFor("现场设备的采集数据与异常事件")
        rule.onNodeWithText("采集历史").performClick()

        // p-sunrise's field devices with the last day's failures from the seed.
        waitFor("备用电表")
        waitFor("无响应 × 1")
        scrollTo("等待从站应答超时")

        rule.onAllNodesWithText("总进线电表")[0].performClick()
        // The last hour's readings of the meter, newest first, in the table.
        waitFor("条记录")
        waitFor("#1 voltage")
        scrollTo("暂无异常事件")

        // Two of the four chart fields kept.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("趋势曲线"))
        rule.onNodeWithText("趋势曲线").performClick()
        // One load at a time: each ends before the next starts, so the spinner tells when all are in.
        waitForLoads()
        waitFor("趋势字段 (4/4)")
        rule.onNodeWithText("更改").performClick()
        rule.onNode(hasText("power (kW)") and hasClickAction()).performClick()
        rule.onNode(hasText("energy (kWh)") and hasClickAction()).performClick()
        rule.onNodeWithText("确定").performClick()
        waitFor("趋势字段 (2/4)")
        waitForLoads()

        // A failure recorded now shows after a refresh, which keeps the pick.
        synchronized(server.store()) { server.store().data().getAsJsonArray("failures").add(JsonObject().apply {
            addProperty("fdid", "fd-meter-main")
            addProperty("pollIndex", 2)
            addProperty("type", "slave_exception")
            addProperty("remoteCode", 4)
            addProperty("message", "从站设备故障")
            addProperty("at", System.currentTimeMillis() - 60_000)
        }) }
        rule.onNodeWithContentDescription("刷新").performClick()
        waitForLoads()
        scrollTo("#2 从站异常（代码 4）")
        scrollTo("趋势字段 (2/4)")
        scrollTo("voltage (V)")
    }
}
