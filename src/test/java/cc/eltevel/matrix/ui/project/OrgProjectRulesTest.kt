package cc.eltevel.matrix.ui.project

import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.api.DeviceEntity
import cc.eltevel.matrix.data.api.DeviceSpace
import cc.eltevel.matrix.data.api.Organization
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.data.api.SpaceEntity
import cc.eltevel.matrix.data.repository.AuthRepository
import cc.eltevel.matrix.stub.StubServer
import cc.eltevel.matrix.ui.core.SessionState
import cc.eltevel.matrix.ui.core.UiText
import cc.eltevel.matrix.ui.organization.OrganizationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** Rules the organization and project screens rest on, on the plain JVM against the stub. */
@OptIn(ExperimentalCoroutinesApi::class)
class OrgProjectRulesTest {
    private val server = StubServer.shared()

    @Before
    fun signIn() = runBlocking {
        server.store().reset()
        SessionState.currentOrgId = null
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val token = AuthRepository().exchangeWeixinCode("code").getOrThrow().accessToken
        RetrofitClient.tokenProvider = { token }
    }

    @After
    fun signOut() {
        // Main stays the unconfined test dispatcher: replies still on their way resume on it.
        RetrofitClient.tokenProvider = { null }
    }

    @Test
    fun treeRowsNestSpacesAndKeepDevicesOfUnknownSpacesUnderTheRoot() {
        val flat = listOf(
            SpaceEntity(id = "r"), SpaceEntity(id = "b", parentId = "r"),
            SpaceEntity(id = "c", parentId = "b"), SpaceEntity(id = "x", parentId = "gone"),
        )
        val devices = listOf(
            DeviceEntity(did = "d1", space = DeviceSpace("c")),
            DeviceEntity(did = "d2", space = DeviceSpace("x")),
            DeviceEntity(did = "d3"),
        )
        val rows = spaceTreeRows(flat.buildTree()!!, devices)
        assertEquals(listOf("s:r", "d:d2", "d:d3", "s:b", "s:c", "d:d1"), rows.map { it.key })
        assertEquals(listOf(0, 1, 1, 1, 2, 3), rows.map { it.depth })
        assertEquals(2, (rows[0] as SpaceTreeRow.SpaceRow).deviceCount)
    }

    @Test
    fun anImeiIsLookedUpWhileADidIsPlacedAsIs() = runBlocking {
        val vm = ProjectViewModel()
        vm.addDevice("p-sunrise", "860000000000000")
        val notFound = withTimeout(5_000) { vm.messages.first() } as UiText.Res
        assertEquals(R.string.err_device_imei_not_found, notFound.resId)
        assertEquals(listOf("860000000000000"), notFound.args)

        vm.addDevice("s-power", "d-gw-new")
        assertEquals(UiText.Res(R.string.project_device_added), withTimeout(5_000) { vm.messages.first() })
        val placed = synchronized(server.store()) {
            server.store().data().getAsJsonArray("devices").map { it.asJsonObject }.single { it["did"].asString == "d-gw-new" }
        }
        assertEquals("s-power", placed["spaceId"].asString)
        assertEquals(false, vm.treeState.value.isAddingDevice)
    }

    @Test
    fun aRefusedRenameSaysWhyAndDeletingTheCurrentOrganizationUnsetsIt() = runBlocking {
        val vm = OrganizationViewModel()
        // In org-harbor the user is a plain member: the server refuses the rename.
        vm.rename("org-harbor", "新名称")
        val refused = withTimeout(5_000) { vm.messages.first() } as UiText.Res
        assertEquals(R.string.err_org_update, refused.resId)
        assertEquals("只有组织管理员可以执行此操作", refused.detail)

        vm.selectOrganization(Organization(id = "org-loach"))
        assertEquals("org-loach", SessionState.currentOrgId)
        vm.delete("org-loach")
        withTimeout(5_000) { while (SessionState.currentOrgId != null) delay(20) }
        assertNull(vm.uiState.value.currentOrgId)
    }
}
