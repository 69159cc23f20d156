package cc.eltevel.matrix.ui.devices

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cc.eltevel.matrix.MainActivity
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signIn
import cc.eltevel.matrix.waitForText
import com.google.gson.JsonPrimitive
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From sign-in to the device tab, a device's field devices, and its controller writing to the device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w360dp-h800dp")
class DeviceTabTest {
    private val server = seededStub()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun deviceListExpandsAndTheControllerWritesToTheDevice() {
        rule.signIn()
        rule.onNode(hasText("设备") and hasClickAction()).performClick()

        // p-sunrise, the first project, is current: its devices, with product names from the specs.
        rule.waitForText("2F 会议室空调")
        rule.waitForText("共 4 台设备")
        rule.waitForText("空调 G1 · 1号楼 2F")
        // The power-room gateway carries the field devices: expanding lists them.
        rule.onAllNodesWithContentDescription("展开")[0].performClick()
        rule.waitForText("总进线电表")

        rule.onNodeWithText("2F 会议室空调").performClick()
        rule.waitForText("目标状态")
        rule.waitForText("24.5 celsius")
        rule.onNodeWithText("Heat").performClick()
        rule.waitUntil(15_000) {
            synchronized(server.store()) {
                server.store().data().getAsJsonArray("devices").map { it.asJsonObject }
                    .first { it["did"].asString == "d-ac-201" }.getAsJsonObject("properties")["2.13"] == JsonPrimitive(1.0)
            }
        }
    }
}
