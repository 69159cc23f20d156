package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.data.AppException
import cc.eltevel.matrix.data.api.RetrofitClient
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signInToStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Refusals of the stand-in backend as the app's repositories pass them on, on the plain JVM. */
class RefusalTest {
    @Before
    fun seed() {
        seededStub()
    }

    @After
    fun signOut() {
        RetrofitClient.tokenProvider = { null }
    }

    @Test
    fun refusedInputCarriesTheServerMessage() = runBlocking {
        RetrofitClient.tokenProvider = { null }
        val blank = AuthRepository().exchangeWeixinCode(" ").exceptionOrNull() as AppException
        assertTrue(blank.serverMessage!!.isNotBlank())
        // No token: HTTP 401.
        assertTrue(SpaceRepository().getRootSpaces().isFailure)

        signInToStub()
        assertEquals(listOf("p-sunrise", "p-harbor"), SpaceRepository().getRootSpaces().getOrThrow().map { it.id })
        // p-sunrise's saved layout is at version 3: a save based on version 0 is refused.
        val stale = MobileDashboardRepository().saveLayout("p-sunrise", 0L, emptyList()).exceptionOrNull() as AppException
        assertTrue(stale.serverMessage!!.contains("3"))
        assertEquals(3L, MobileDashboardRepository().getLayout("p-sunrise").getOrThrow().version)
    }
}
