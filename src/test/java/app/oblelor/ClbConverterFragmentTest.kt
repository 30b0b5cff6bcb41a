/*
 * Drives the CLB converter. convert picks a test and four skill positions, then returns both
 * result texts joined by a newline. Each test maps a skill to a CLB level with its own boundaries.
 * In every case the overall level is the lowest of the four skill levels.
 */
package app.oblelor

import com.telrivia.canadaimmigrationutility.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClbConverterFragmentTest {
    /**
     * JUnit creates a new instance for each test, so every test starts from a fresh activity.
     */
    private val s = CalcScreen(R.id.nav_clb_converter)

    /** Picks the test, then the four skills' list positions; returns both result texts. */
    private fun convert(test: Int, speaking: Int, listening: Int, reading: Int, writing: Int): String {
        s.select(R.id.vpCLBLanguageTest, test)
        s.select(R.id.vpCLBSpeaking, speaking)
        s.select(R.id.vpCLBListening, listening)
        s.select(R.id.vpCLBReading, reading)
        s.select(R.id.vpCLBWriting, writing)
        return s.text(R.id.tvPerResult) + "\n" + s.text(R.id.tvResult)
    }

    private fun levels(vararg l: Int) = "Speaking CLB Level = ${l[0]}\nListening CLB Level = ${l[1]}\n" +
            "Reading CLB Level = ${l[2]}\nWriting CLB Level = ${l[3]}\nOverall CLB Level = ${l[4]}"

    // IELTS list positions: 1 = 9.0, 2 = 8.5, ... 13 = 3.0, i.e. 1 + (9 - band) * 2
    private fun band(b: Double) = 1 + ((9 - b) * 2).toInt()

    @Test
    fun ieltsExampleThenPlaceholders() {
        // band(7.0) = 5, band(8.0) = 3 and band(6.5) = 6. Bands 7, 8, 7 and 6.5 average 7.125,
        // which is shown as 7, and the overall CLB 8 is the lowest skill level.
        assertEquals("Overall Band : 7\n" + levels(9, 9, 9, 8, 8),
                convert(2, band(7.0), band(8.0), band(7.0), band(6.5)))
        s.select(R.id.vpCLBReading, 0)
        // Moving any one skill back to its placeholder clears both results.
        assertEquals("", s.text(R.id.tvPerResult) + s.text(R.id.tvResult))
        s.select(R.id.vpCLBLanguageTest, 0)
        assertFalse(s.row(R.id.vpCLBSpeaking).isSpinnerLayoutEnabled()!!)
    }

    @Test
    fun ieltsSkillsHaveTheirOwnBoundaries() {
        // 7.5 is CLB 10 in speaking, 8 in listening, 9 in reading; 3.5 is CLB 4 only in reading
        assertEquals("Overall Band : 6.5\n" + levels(10, 8, 4, 10, 4),
                convert(2, band(7.5), band(7.5), band(3.5), band(7.5)))
    }

    /**
     * For CELPIP the expected text is only the level lines, with no overall band line.
     */
    @Test
    fun celpipLevelIsTheClbLevel() {
        // CELPIP list positions: 1 = 12 ... 10 = 3
        assertEquals(levels(12, 10, 4, 7, 4), convert(1, 1, 3, 9, 6))
    }

    @Test
    fun tefAndTcfRangesFollowTheLevelPositions() {
        // positions: 1 = CLB 10+, 2 = 9, ..., 7 = 4, 8 = below 4
        assertEquals(levels(10, 7, 4, 9, 4), convert(3, 1, 4, 7, 2))
        // A score below CLB 4 is reported as level 0, and that 0 then becomes the overall level.
        assertEquals(levels(8, 0, 6, 5, 0), convert(4, 3, 8, 5, 6))
    }
}
