/*
 * Drives the organization and project screens through the UI from sign-in, then checks what each
 * action wrote into the seeded stub server's store. Each test clears the shared current
 * organization before signing in and again afterwards. waitFor polls the semantics tree for text,
 * toast idles until Robolectric has recorded a toast and returns its text, and data takes a deep
 * copy of the store under its lock, so assertions read a stable snapshot.
 */
package cc.eltevel.matrix.ui.project

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import cc.eltevel.matrix.MainActivity
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signIn
import cc.eltevel.matrix.ui.core.SessionState
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Organizations and projects from the app's start, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class OrgProjectScreensTest {
    /**
     * Seeded when the test instance is built, which is before the compose rule launches the
     * activity.
     */
    private val server = seededStub()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun signIn() {
        // Cleared before sign-in so the profile starts with no organization chosen, which the
        // first test's first click depends on.
        SessionState.currentOrgId = null
        rule.signIn()
    }

    /** The chosen organization would otherwise narrow the projects of later tests in this sandbox. */
    @After
    fun leaveTheOrganization() {
        SessionState.currentOrgId = null
    }

    /**
     * Matches by substring by default, so a profile line whose label has a suffix still counts;
     * polls for up to 15 seconds.
     */
    private fun waitFor(text: String, matcher: SemanticsMatcher = hasText(text, substring = true)) =
        rule.waitUntil(15_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** The latest toast, once one shows (idling lets the main thread deliver the reply). */
    private fun toast(): String? {
        // Each poll waits for idle first, so a pending reply has a chance to raise its toast.
        rule.waitUntil(15_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * The copy is taken inside the lock, so later reads do not race the server's own writes.
     */
    private fun data(): JsonObject = synchronized(server.store()) { server.store().data().deepCopy() }

    /**
     * Types into the field found by its label text.
     */
    private fun input(label: String, text: String) = rule.onNodeWithText(label).performTextInput(text)

    @Test
    fun organizationIsChosenAndGetsAMember() {
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("未选择组织").performClick()
        waitFor("滨江物流")
        rule.onNodeWithText("Loach 能源").performClick()
        // Back on the profile: the organization is current and the project list follows it.
        waitFor("Loach 能源 · 切换或管理组织")
        waitFor("阳光园区 · 切换或管理项目")

        rule.onNodeWithText("当前组织").performClick()
        waitFor("滨江物流")
        // Opens the first organization's detail; a member is added there by developer id, and the
        // new member's name appears once the reply lands.
        rule.onAllNodesWithContentDescription("组织详情")[0].performClick()
        waitFor("陈工")
        rule.onNodeWithContentDescription("添加成员").performClick()
        input("开发者 ID", "dev-1003")
        rule.onNode(hasText("添加") and hasClickAction()).performClick()
        waitFor("王敏")
        val members = data().getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("members")
        // The added developer id is the last member of the first stored organization, so the
        // member was appended.
        assertEquals("dev-1003", members.last().asJsonObject["developerId"].asString)
    }

    @Test
    fun projectIsCreatedAndADeviceAddedByImei() {
        rule.onNodeWithText("项目").performClick()
        waitFor("滨江仓库")
        rule.onNodeWithContentDescription("新建项目").performClick()
        input("项目名称", "新园区")
        rule.onNodeWithText("创建").performClick()
        waitFor("新园区")
        // A new project is stored as a space, and the signed-in user's role for it, keyed by the
        // created id, is OWNER.
        val created = data().getAsJsonArray("spaces").map { it.asJsonObject }.single { it["name"].asString == "新园区" }
        assertEquals("OWNER", data().getAsJsonObject("roles")[created["id"].asString].asString)

        rule.onNodeWithText("阳光园区").performClick()
        waitFor("1号楼 2F")
        // The unmerged tree is searched so the label is found even where it is merged into its
        // clickable parent.
        rule.onNodeWithText("添加设备", useUnmergedTree = true).performClick()
        // In the seed this IMEI resolves to the did d-gw-new, which must then be stored in
        // p-sunrise.
        input("设备", "861234567890123")
        rule.onNode(hasText("添加") and hasClickAction()).performClick()
        waitFor("待接入网关")
        val device = data().getAsJsonArray("devices").map { it.asJsonObject }.single { it["did"].asString == "d-gw-new" }
        assertEquals("p-sunrise", device["spaceId"].asString)
        assertEquals("设备已添加", toast())
    }

    @Test
    fun memberRoleChangesBySwipeAndTheOwnerCannotLeave() {
        rule.onNodeWithText("我的").performClick()
        waitFor("阳光园区 · 切换或管理项目")
        rule.onNodeWithText("当前项目").performClick()
        waitFor("滨江仓库")
        rule.onAllNodesWithContentDescription("成员")[0].performClick()
        waitFor("陈工")
        // Toward the end (right): change the role.
        rule.onNodeWithText("陈工").performTouchInput { swipe(centerLeft, centerLeft + Offset(400f, 0f), 300) }
        waitFor("调整成员角色")
        // Picks the admin role; the first member stored for p-sunrise must then read ADMIN.
        rule.onNode(hasText("管理员") and hasClickAction()).performClick()
        rule.onNodeWithText("确认").performClick()
        // Polled, since the store changes only after the role request has been answered.
        rule.waitUntil(15_000) {
            data().getAsJsonObject("projectMembers").getAsJsonArray("p-sunrise")[0].asJsonObject["role"].asString == "ADMIN"
        }

        // Own card toward the start (left): leave, which the server refuses to the owner.
        rule.onNodeWithText("林晓").performTouchInput { swipe(centerRight + Offset(200f, 0f), centerRight - Offset(60f, 0f), 300) }
        // The swipe opens a leave confirmation; confirming sends the request, and the toast shows
        // the server's reason after the fixed failure prefix.
        waitFor("确定退出该项目吗？")
        rule.onNodeWithText("确认").performClick()
        assertEquals("移除项目成员失败：项目所有者不能退出项目", toast())
    }
}
