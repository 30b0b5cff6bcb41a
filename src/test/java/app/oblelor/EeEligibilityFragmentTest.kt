/*
 * Drives the Express Entry eligibility screen through CalcScreen, choosing an option position in
 * each row, and checks the total and its text colour. The pass mark is pinned from both sides: 67
 * gives white text and 66 gives colorPrimary.
 */
package app.oblelor

import androidx.core.content.ContextCompat
import com.telrivia.canadaimmigrationutility.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EeEligibilityFragmentTest {

    @Test
    fun passMarkOf67TurnsTheCircleGreen() {
        val s = CalcScreen(R.id.nav_ee_eligibility_calculator)
        for (id in intArrayOf(R.id.vpEeSpeaking, R.id.vpEeListening, R.id.vpEeReading, R.id.vpEeWriting)) {
            s.select(id, 1)                  // CLB 9+: 6 each
        }
        s.select(R.id.vpEeEducation, 3)      // two credentials, one of 3 years: 22
        s.select(R.id.vpEeExperience, 1)     // 1 year: 9
        s.select(R.id.vpEeAge, 2)            // 18 to 35: 12
        // Four abilities at 6 each, then 22, 9 and 12: 24 + 22 + 9 + 12 = 67.
        assertEquals("67", s.score.text.toString())
        assertEquals(ContextCompat.getColor(s.activity, R.color.white), s.score.currentTextColor)
        s.select(R.id.vpEeListening, 2)      // CLB 8: 5
        // One listening point less: 67 - 6 + 5 = 66, just under the mark.
        assertEquals("66", s.score.text.toString())
        assertEquals(ContextCompat.getColor(s.activity, R.color.colorPrimary), s.score.currentTextColor)
        s.select(R.id.vpEeEducation, 0)
        // Education position 0 adds nothing, so its 22 points drop out: 66 - 22 = 44.
        assertEquals("44", s.score.text.toString())
    }
}
