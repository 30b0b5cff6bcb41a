/*
 * Drives the SINP calculator through CalcScreen, choosing an option position in each of six rows,
 * and checks the total and its text colour. The colour flips at 60: 59 gives colorPrimary and 60
 * gives white.
 */
package app.oblelor

import androidx.core.content.ContextCompat
import com.telrivia.canadaimmigrationutility.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SinpCalculatorFragmentTest {

    @Test
    fun sixRowsAddUp() {
        val s = CalcScreen(R.id.nav_sinp)
        s.select(R.id.vpEducation, 1)        // master's or doctorate: 23
        s.select(R.id.vpWorkExperience5, 1)  // 5 years: 10
        s.select(R.id.vpWorkExperience10, 1) // 5 years: 5
        s.select(R.id.vpLanguageAbility, 1)  // CLB 8+: 20
        s.select(R.id.vpAge, 2)              // 22 to 34: 12
        s.select(R.id.vpConnection, 1)       // job offer: 30
        // 23 + 10 + 5 + 20 + 12 + 30 = 100.
        assertEquals("100", s.score.text.toString())
        s.select(R.id.vpConnection, 0)
        // Connection position 0 adds nothing: 100 - 30 = 70.
        assertEquals("70", s.score.text.toString())
    }

    @Test
    fun circleTurnsGreenAtSixty() {
        val s = CalcScreen(R.id.nav_sinp)
        val white = ContextCompat.getColor(s.activity, R.color.white)
        val primary = ContextCompat.getColor(s.activity, R.color.colorPrimary)
        s.select(R.id.vpEducation, 1)        // 23
        s.select(R.id.vpWorkExperience5, 1)  // 10
        s.select(R.id.vpWorkExperience10, 2) // 4
        s.select(R.id.vpLanguageAbility, 5)  // 12
        s.select(R.id.vpAge, 3)              // 10
        // Connection is never chosen here and adds nothing: 23 + 10 + 4 + 12 + 10 = 59.
        assertEquals("59", s.score.text.toString())
        assertEquals(primary, s.score.currentTextColor)
        s.select(R.id.vpWorkExperience10, 1) // 5
        // Moving that row from 4 to 5 points reaches exactly 60.
        assertEquals("60", s.score.text.toString())
        assertEquals(white, s.score.currentTextColor)
    }
}
