/*
 * Opens the BC calculator through CalcScreen and checks the total in the score circle. The total
 * must sum the selected rows and checked bonuses, and it must update when a row goes back to its
 * placeholder. The education bonuses act as a group in which each new check replaces the previous
 * one.
 */
package app.oblelor

import android.widget.CheckBox
import com.telrivia.canadaimmigrationutility.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BcCalculatorFragmentTest {

    @Test
    fun rowsAndBonusesAddUpInTheActionBar() {
        val s = CalcScreen(R.id.nav_bc)
        s.select(R.id.vpBCSkillLevel, 1)          // skill level A: 25
        s.select(R.id.vpBCAnnualWages, 1)         // $100,000 and above: 50
        s.select(R.id.vpBCRegionalDestrict, 1)    // Stikine: 10
        s.select(R.id.vpBCDiectWorkExperience, 1) // 5 years or more: 15
        s.select(R.id.vpBCEducation, 1)           // doctoral or master's: 17
        s.select(R.id.vpBCCLBLevel, 1)            // CLB 10 and above: 30
        // 25 + 50 + 10 + 15 + 17 + 30 = 147.
        assertEquals("147", s.score.text.toString())
        s.click(R.id.cbBCSkillLevelBonus1)        // 15
        s.click(R.id.cbBCSkillLevelBonus2)        // 10
        s.click(R.id.cbBCEducationBonus1)         // 8
        // 147 + 15 + 10 + 8 = 180.
        assertEquals("180", s.score.text.toString())
        s.select(R.id.vpBCAnnualWages, 0)         // back to the placeholder counts 0
        // Dropping the 50 wage points gives 180 - 50 = 130.
        assertEquals("130", s.score.text.toString())
    }

    @Test
    fun educationBonusesAreExclusive() {
        val s = CalcScreen(R.id.nav_bc)
        s.click(R.id.cbBCEducationBonus1)
        assertEquals("8", s.score.text.toString())
        s.click(R.id.cbBCEducationBonus2)
        // Checking the second education bonus unchecks the first, so 6 replaces 8 instead of
        // adding up to 14.
        assertFalse(s.activity.findViewById<CheckBox>(R.id.cbBCEducationBonus1).isChecked)
        assertEquals("6", s.score.text.toString())
        s.click(R.id.cbBCEducationBonus4)
        // The fourth bonus replaces the second in the same way, giving 4 rather than 10.
        assertEquals("4", s.score.text.toString())
    }
}
