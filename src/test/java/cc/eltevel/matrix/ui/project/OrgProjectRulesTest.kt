/*
 * Tests the organization and project view models without any Compose UI, plus the pure space-tree
 * row builder, against a seeded stub server. Each test clears the current organization and signs
 * in first. View-model replies are posted to the Robolectric main looper, so await idles that
 * looper in a loop until a value appears, and next collects one message on the same main
 * dispatcher. The tree test calls spaceTreeRows on a built space tree and checks the keyed rows
 * and their depths.
 */
package cc.eltevel.matrix.ui.project

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.DeviceSpace
import cc.eltevel.matrix.data.api.Organization
import cc.eltevel.matrix.data.api.SpaceEntity
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signInToStub
import cc.eltevel.matrix.ui.core.SessionState
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.organization.OrganizationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Rules the organization and project screens rest on, against the stub. Robolectric gives the view
 * models their main thread; replies are delivered by idling its looper.
 */
@RunWith(RobolectricTestRunner::class)
class OrgProjectRulesTest {
    /**
     * A new test instance per test seeds the stub again before the sign-in in the before-hook; its
     * store is read below under its own lock.
     */
    private val server = seededStub()

    @Before
    fun signIn() {
        // SessionState is process-wide, so an organization left by an earlier test in the sandbox
        // would carry over; the last test here watches it change.
        SessionState.currentOrgId = null
        signInToStub()
    }

    /**
     * With no Compose UI running, nothing applies the state writes; left pending, they would keep
     * later UI tests in this sandbox from ever idling.
     */
    @After
    fun applyStateWrites() = Snapshot.sendApplyNotifications()

    /** Idles the main looper until [value] gives non-null. */
    private fun <T : Any> await(value: () -> T?): T {
        // 750 rounds, each with a 20 ms sleep, give at least 15 seconds before the timeout; each
        // idle runs pending main-thread work, such as a delivered reply, before value() is
        // checked.
        repeat(750) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns from await itself on the first non-null value, leaving the repeat early.
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The next message [messages] gives. */
    private fun next(messages: Flow<UiText>): UiText {
        // got is set by the collector's first emission; the collector runs on Dispatchers.Main, so
        // it only advances while await idles the main looper.
        var got: UiText? = null
        val job = CoroutineScope(Dispatchers.Main).launch { got = messages.first() }
        return await { got }.also { job.cancel() }
    }

    @Test
    fun treeRowsNestSpacesAndKeepDevicesOfUnknownSpacesUnderTheRoot() {
        // r is the root, b and c nest under it, and x names a parent that is not in the list.
        val flat = listOf(
            SpaceEntity(id = "r"), SpaceEntity(id = "b", parentId = "r"),
            SpaceEntity(id = "c", parentId = "b"), SpaceEntity(id = "x", parentId = "gone"),
        )
        // d1 sits in the deepest space c, d2 in the orphan space x, and d3 in no space.
        val devices = listOf(
            DeviceEntity(did = "d1", space = DeviceSpace("c")),
            DeviceEntity(did = "d2", space = DeviceSpace("x")),
            DeviceEntity(did = "d3"),
        )
        val rows = spaceTreeRows(flat.buildTree()!!, devices)
        // x gets no row of its own, so its device d2 lands under the root together with d3, ahead
        // of the child space b.
        assertEquals(listOf("s:r", "d:d2", "d:d3", "s:b", "s:c", "d:d1"), rows.map { it.key })
        assertEquals(listOf(0, 1, 1, 1, 2, 3), rows.map { it.depth })
        // The root's count of 2 covers d2 and d3 only; d1 counts under c.
        assertEquals(2, (rows[0] as SpaceTreeRow.SpaceRow).deviceCount)
    }

    @Test
    fun aTreeAskedForWhileAnotherLoadsIsTheOneShownWithoutError() {
        val vm = ProjectViewModel()
        vm.loadTree("p-harbor")
        // Nothing idles the looper between the two calls, so the second request is made before the
        // first can answer; the state must end up showing the sunrise tree with no error.
        vm.loadTree("p-sunrise")
        val tree = await { vm.treeState.value.takeIf { !it.isLoading && it.rootSpace != null } }
        assertEquals("p-sunrise", tree.rootSpace?.id)
        assertNull(tree.error)
    }

    @Test
    fun anImeiIsLookedUpWhileADidIsPlacedAsIs() {
        val vm = ProjectViewModel()
        // This value is taken as an IMEI and looked up; the seed has no match, so the message
        // carries the value as its argument.
        vm.addDevice("p-sunrise", "860000000000000")
        val notFound = next(vm.messages) as UiText.Res
        assertEquals(R.string.err_device_imei_not_found, notFound.resId)
        assertEquals(listOf("860000000000000"), notFound.args)

        // The first argument is a space id here, and the did is stored with that space id
        // unchanged.
        vm.addDevice("s-power", "d-gw-new")
        assertEquals(UiText.Res(R.string.project_device_added), next(vm.messages))
        val placed = synchronized(server.store()) {
            server.store().data().getAsJsonArray("devices").map { it.asJsonObject }.single { it["did"].asString == "d-gw-new" }
        }
        assertEquals("s-power", placed["spaceId"].asString)
        // The adding flag is back to false once the add has finished.
        assertEquals(false, vm.treeState.value.isAddingDevice)
    }

    @Test
    fun aRefusedRenameSaysWhyAndDeletingTheCurrentOrganizationUnsetsIt() {
        val vm = OrganizationViewModel()
        // In org-harbor the user is a plain member: the server refuses the rename.
        vm.rename("org-harbor", "新名称")
        val refused = next(vm.messages) as UiText.Res
        assertEquals(R.string.err_org_update, refused.resId)
        // detail carries the server's refusal text beside the fixed resource message.
        assertEquals("只有组织管理员可以执行此操作", refused.detail)

        vm.selectOrganization(Organization(id = "org-loach"))
        // Selecting sets the shared current organization at once, with no looper idling.
        assertEquals("org-loach", SessionState.currentOrgId)
        vm.delete("org-loach")
        // The current organization is cleared only after the delete's reply arrives, so await
        // idles until it is null; the view model's state must then agree.
        await { if (SessionState.currentOrgId == null) Unit else null }
        assertNull(vm.uiState.value.currentOrgId)
    }
}
