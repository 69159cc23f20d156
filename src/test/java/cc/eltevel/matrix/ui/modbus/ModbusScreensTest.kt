package cc.eltevel.matrix.ui.modbus

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cc.eltevel.matrix.MainActivity
import cc.eltevel.matrix.data.repository.ModbusHistoryRepository
import cc.eltevel.matrix.stub.StubServer
import cc.eltevel.matrix.ui.theme.MatrixTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The point tables and a field device's detail, from sign-in, against the stub server. A tall
 * screen keeps every card of the lazy lists composed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ModbusScreensTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            StubServer.shared().store().reset()
        }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    private fun signIn() {
        rule.onNodeWithText("微信登录").performClick()
        waitFor("我的")
    }

    private fun openFieldDevice(spaceId: String, fdid: String) {
        signIn()
        rule.activity.setContent { MatrixTheme { FieldDeviceDetailScreen(spaceId, fdid, onBack = {}) } }
    }

    @Test
    fun profileOpensPointTableAndCommandFrame() {
        signIn()
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("查看点表与指令帧").performClick()
        waitFor("储能 BMS 48V")
        rule.onNodeWithText("储能 BMS 48V").performClick()
        waitFor("执行")
        rule.onNodeWithText("读取电池状态", substring = true).assertExists()
        rule.onNodeWithText("执行").performClick()
        // write_coil at 0, value true, no slave named: slave 1.
        rule.onNodeWithText("01 05 00 00 FF 00 8C 3A").assertExists()
    }

    @Test
    fun invokingAReadShowsValuesWithUnitsAndRecordsThem() {
        val start = System.currentTimeMillis()
        openFieldDevice("p-sunrise", "fd-meter-main")
        waitFor("总进线电表")
        rule.onAllNodesWithText("调用")[0].performClick()
        waitFor("调用结果")
        rule.onNodeWithText("voltage").assertExists()
        rule.onAllNodesWithText(" V", substring = true).fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
        val shadow = runBlocking { ModbusHistoryRepository().shadows("p-sunrise", listOf("fd-meter-main")).getOrThrow() }
        assertTrue(shadow.getValue("fd-meter-main").first { it.name == "voltage" }.recordedAt!! >= start)
    }

    @Test
    fun refusedWriteShowsTheServerMessage() {
        openFieldDevice("p-harbor", "fd-cold-1")
        waitFor("设置库温", substring = true)
        rule.onAllNodesWithText("调用")[1].performClick()
        waitFor("方法调用失败")
        rule.onNodeWithText("写入值", substring = true).assertExists()
    }

    @Test
    fun unboundDeviceCannotBeInvoked() {
        openFieldDevice("p-sunrise", "fd-meter-spare")
        waitFor("备用电表")
        rule.onAllNodesWithText("调用")[0].assertIsNotEnabled()
    }
}
