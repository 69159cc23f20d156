package cc.eltevel.matrix

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun stringIsReadThroughItsGivenId() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Matrix", context.getString(R.string.app_name))
        assertEquals("首页", context.getString(R.string.tab_home))
    }
}
