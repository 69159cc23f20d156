/*
 * Checks UpdateRepository against the seeded server: a release whose version code equals this
 * build's is reported as up to date, and a download with a swapped checksum is refused. JUnit
 * makes a new instance for each test, so each test gets a freshly seeded server and repository
 * from the field initializers. The temporary folder rule supplies the download directory.
 */
package cc.eltevel.matrix.data.repository

import cc.eltevel.matrix.BuildConfig
import cc.eltevel.matrix.R
import cc.eltevel.matrix.data.AppException
import cc.eltevel.matrix.seededStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The update rules against the stub's update server. */
class UpdateRepositoryTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val stub = seededStub()
    private val repo = UpdateRepository()

    @Test
    fun releaseOfThisVersionIsUpToDate() {
        // Edits the seeded release in place so that its versionCode equals this build's, which
        // leaves check() no newer release to offer.
        stub.store().data().getAsJsonObject("release").addProperty("versionCode", BuildConfig.VERSION_CODE)
        assertEquals(CheckOutcome.UpToDate, runBlocking { repo.check() }.getOrThrow())
    }

    @Test
    fun checksumMismatchRefusesTheFile() {
        val info = (runBlocking { repo.check() }.getOrThrow() as CheckOutcome.Available).info
        val dir = tmp.newFolder()
        // With the expected hash replaced, the download must fail with the checksum error and
        // leave nothing in the folder.
        val result = runBlocking { repo.download(info.copy(sha256 = "0".repeat(64)), dir) {} }
        assertEquals(R.string.err_update_checksum, (result.exceptionOrNull() as AppException).resId)
        assertTrue(dir.listFiles()!!.isEmpty())
    }
}
