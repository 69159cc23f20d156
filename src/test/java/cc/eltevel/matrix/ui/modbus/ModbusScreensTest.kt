package cc.eltevel.matrix.ui.modbus

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cc.eltevel.matrix.MainActivity
import cc.eltevel.matrix.data.repository.ModbusHistoryRepository
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signIn
import cc.eltevel.matrix.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The point tables and a field device's detail, from sign-in, against the stub server. A tall
 * screen keeps every card of the lazy lists composed; Chinese, as the device tab's product names
 * are kept per sandbox in the language they were first loaded in (DeviceTabTest reads them).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w411dp-h2400dp")
class ModbusScreensTest {
    // Seeded before the rule launches the activity.
    private val stub = seededStub()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun any(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openDeviceTab() {
        rule.signIn()
        rule.onNode(hasText("设备") and hasClickAction()).performClick()
        rule.waitForText("配电房网关")
    }

    /** On the device tab: the power-room gateway's field devices, expanded in the list, then [name]. */
    private fun openFromTheList(name: String) {
        rule.waitUntil(15_000) { any(name) || rule.onAllNodesWithContentDescription("展开").fetchSemanticsNodes().isNotEmpty() }
        if (!any(name)) rule.onAllNodesWithContentDescription("展开")[0].performClick()
        rule.waitForText(name)
        rule.onNodeWithText(name).performClick()
        rule.waitForText("现场设备详情")
        rule.waitForText("调用")
    }

    @Test
    fun profileOpensPointTableAndCommandFrame() {
        rule.signIn()
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("查看点表与指令帧").performClick()
        rule.waitForText("储能 BMS 48V")
        // The public meter table too; the BMS table, shared and public, once (onNodeWithText).
        rule.onNodeWithText("单相电表 DDSU666").assertExists()
        rule.onNodeWithText("储能 BMS 48V").performClick()
        rule.waitForText("执行")
        rule.onNodeWithText("读取电池状态", substring = true).assertExists()
        rule.onNodeWithText("执行").performClick()
        // write_coil at 0, value true, no slave named: slave 1.
        rule.onNodeWithText("01 05 00 00 FF 00 8C 3A").assertExists()
    }

    @Test
    fun aDevicesFieldDeviceInvokesAReadWhichIsRecorded() {
        val start = System.currentTimeMillis()
        openDeviceTab()
        // The gateway's detail lists the field devices hanging on it.
        rule.onNode(hasContentDescription("详情") and hasParent(hasText("配电房网关"))).performClick()
        rule.waitForText("设备详情")
        rule.waitForText("总进线电表")
        rule.onNodeWithText("总进线电表").performClick()
        rule.waitForText("调用")
        rule.onAllNodesWithText("调用")[0].performClick()
        rule.waitForText("调用结果")
        rule.onNodeWithText("voltage").assertExists()
        assertTrue(rule.onAllNodesWithText(" V", substring = true).fetchSemanticsNodes().isNotEmpty())
        val shadow = runBlocking { ModbusHistoryRepository().shadows("p-sunrise", listOf("fd-meter-main")).getOrThrow() }
        assertTrue(shadow.getValue("fd-meter-main").first { it.name == "voltage" }.recordedAt!! >= start)
    }

    @Test
    fun anUnboundFieldDeviceCannotBeInvokedAndARefusalShowsTheServersReason() {
        synchronized(stub.store()) {
            stub.store().data().getAsJsonArray("devices").map { it.asJsonObject }
                .single { it["did"].asString == "d-gw-power" }.addProperty("online", false)
        }
        openDeviceTab()
        openFromTheList("备用电表")
        rule.onAllNodesWithText("调用")[0].assertIsNotEnabled()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

        openFromTheList("总进线电表")
        rule.onAllNodesWithText("调用")[0].performClick()
        rule.waitForText("方法调用失败")
        rule.onNodeWithText("网关设备离线", substring = true).assertExists()
    }
}
