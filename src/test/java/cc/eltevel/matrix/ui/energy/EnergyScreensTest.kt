/*
 * Drives the app from sign-in into energy management and compares what the screens show with
 * figures fetched directly from EnergyRepository for the same project and window. The expected
 * text is produced with energyNumber and energyBucketNumber, so the test compares displayed
 * strings rather than raw values. Each window is computed with energyRange at the moment of the
 * check, so the direct query covers the same preset as the screen. The second test switches the
 * type and the range, goes back, and reopens the analysis to check that the selection has been
 * reset.
 */
package cc.eltevel.matrix.ui.energy

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cc.eltevel.matrix.MainActivity
import cc.eltevel.matrix.data.repository.EnergyRepository
import cc.eltevel.matrix.seededStub
import cc.eltevel.matrix.signIn
import cc.eltevel.matrix.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the app's start: sign in, "我的" → 能源管理 → overview → 用能分析, then another range. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class EnergyScreensTest {
    // Before the activity starts: the app reads matrix.baseUrl once.
    private val server = seededStub()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = rule.waitForText(text)

    @Test
    fun overviewAndAnalysisShowTheServersFigures() {
        rule.signIn()
        rule.onNodeWithText("我的").performClick()
        // The entry opens once the shell knows the project.
        waitFor("用电、发电、储能与水气用量")
        rule.onNodeWithText("能源管理").performClick()

        val repo = EnergyRepository()
        // energyRange returns the preset's window as a nullable pair of start and end; TODAY is
        // expected to yield a window, and the two ends feed the summary request.
        val today = energyRange(EnergyRangePreset.TODAY, System.currentTimeMillis())!!
        val summary = runBlocking { repo.summary("p-sunrise", today.first, today.second) }.getOrThrow()
        // The 电网用电 figure on screen must equal the summary's GRID total.
        val grid = summary.totals!!.first { it.key == "GRID" }
        waitFor("电网用电")
        waitFor(energyNumber(grid.value))
        rule.onNodeWithText("储能状态").assertExists()

        // The chart legend repeats the label; the row comes first.
        rule.onAllNodesWithText("用电量")[0].performClick()
        waitFor("用能分析")
        waitFor("总用量")
        // Yesterday's total as the server computes it for the same window.
        rule.onNodeWithText("昨日").performClick()
        val yesterday = energyRange(EnergyRangePreset.YESTERDAY, System.currentTimeMillis())!!
        val report = runBlocking {
            // Requests electricity consumption over yesterday's window, with null as the last
            // argument; the bucket total of this report is the figure the analysis screen should
            // show.
            repo.report("p-sunrise", "CONSUMPTION", "ELECTRICITY", yesterday.first, yesterday.second, null)
        }.getOrThrow()
        waitFor(energyBucketNumber(report.totals!!, report.totals!!.energy))
    }

    @Test
    fun reopenedAnalysisStartsFromTodaysElectricity() {
        rule.signIn()
        rule.onNodeWithText("我的").performClick()
        waitFor("用电、发电、储能与水气用量")
        rule.onNodeWithText("能源管理").performClick()
        waitFor("电网用电")
        rule.onAllNodesWithText("用电量")[0].performClick()
        waitFor("总用量")
        // Switching to water drops the electricity report, so the range chips show again only once
        // the water report has arrived.
        rule.onNodeWithText("用水").performClick()
        // A new type drops the report: the chips come back with the water report.
        waitFor("上周")
        rule.onNodeWithText("上周").performClick()
        val lastWeek = energyRange(EnergyRangePreset.LAST_WEEK, System.currentTimeMillis())!!
        val water = runBlocking {
            EnergyRepository().report("p-sunrise", "CONSUMPTION", "WATER", lastWeek.first, lastWeek.second, null)
        }.getOrThrow().totals!!
        waitFor(energyBucketNumber(water, water.energy))

        // System back leaves the analysis for the overview; the analysis is then reopened from the
        // same row.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor("电网用电")
        rule.onAllNodesWithText("用电量")[0].performClick()
        val today = energyRange(EnergyRangePreset.TODAY, System.currentTimeMillis())!!
        val power = runBlocking {
            EnergyRepository().report("p-sunrise", "CONSUMPTION", "ELECTRICITY", today.first, today.second, null)
        }.getOrThrow().totals!!
        // The reopened analysis must show today's electricity total, not the water figures for
        // last week that were chosen before going back.
        waitFor(energyBucketNumber(power, power.energy))
        // Both chips must be selected as well, which shows that the reset reached the selection
        // state and not just the figure.
        rule.onNode(hasText("电力") and isSelected()).assertExists()
        rule.onNode(hasText("今日") and isSelected()).assertExists()
    }
}
