/*
 * End-to-end tests of the CRS calculator. CrsForm answers the form through CalcScreen, submit
 * captures the intent for CRSResultActivity, and points reads single values out of the result HTML
 * that intent carries. crs answers every question in order; its defaults describe a single
 * applicant aged 29 with a bachelor's degree, IELTS at CLB 9 and three years of Canadian
 * experience, and each argument changes one factor. The tests check factor points, subtotals,
 * caps, the grand total, the shared text, the result screen, clearing the form, and rows that
 * appear or reset as answers change.
 */
package app.oblelor

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import com.telrivia.canadaimmigrationutility.MainActivity
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.view.CRSResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The CRS calculator opened from MainActivity's drawer, answered one spinner at a time. */
private class CrsForm : CalcScreen(R.id.nav_crs_calculator) {
    /**
     * Selects the same position in each of the given rows, for example the four abilities of one
     * language.
     */
    fun four(pos: Int, vararg ids: Int) = ids.forEach { select(it, pos) }

    /** Submits and returns the intent that opens the result page. */
    fun submit(): Intent {
        val shadow = shadowOf(activity)
        // Drains activities started earlier, so the one read after the click is the one this
        // submit started.
        while (shadow.nextStartedActivity != null) { }
        activity.findViewById<Button>(R.id.btnSubmit).performClick()
        idle()
        val intent = shadow.nextStartedActivity
        assertEquals(CRSResultActivity::class.java.name, intent.component!!.className)
        return intent
    }
}

/**
 * Both extras must be present; otherwise !! fails the test.
 */
private val Intent.html get() = getStringExtra("intent_key_crs_result")!!
private val Intent.share get() = getStringExtra("intent_key_crs_share_message")!!

/**
 * Answers the whole form. Positions: education 5 bachelor's, 7 master's; test 2 IELTS, 3 TEF;
 * skill levels 1 CLB 10+, 2 CLB 9, 3 CLB 8, 4 CLB 7, 5 CLB 6, 6 CLB 5, 7 CLB 4; second language
 * 1-2 a test, 3 N/A; Canadian experience 2 one year, 4 three years; foreign 1 none, 2 one year,
 * 4 three years or more; certificate, nomination 2 yes.
 */
private fun crs(
    spouse: Boolean = false, spouseComes: Boolean = true, edu: Int = 5, test: Int = 2, fol: Int = 2,
    second: Int = 3, sol: Int = 0, can: Int = 4, foreign: Int = 1, cert: Int = 1, pnp: Int = 1,
    form: CrsForm = CrsForm()
): Intent = form.run {
    // Marriage position 5 leads into the spouse questions, while position 6 skips them.
    if (spouse) {
        select(R.id.vpQ1MarriageStatus, 5)
        select(R.id.vpQ2iSpCitizen, 1)
        select(R.id.vpQ2iiSpCome, if (spouseComes) 2 else 1)
    } else {
        select(R.id.vpQ1MarriageStatus, 6)
    }
    select(R.id.vpQ3Age, 13) // 29 years
    select(R.id.vpQ4Education, edu)
    select(R.id.vpQ4bCanDegree, 1)
    // Answering position 1 must show the not-eligible notice, and position 2 must hide it again
    // before the test rows are answered.
    select(R.id.vpQ5iFOL, 1)
    assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvNotEligible).visibility)
    select(R.id.vpQ5iFOL, 2)
    assertEquals(View.GONE, activity.findViewById<View>(R.id.tvNotEligible).visibility)
    select(R.id.vpQ5iiFOLTest, test)
    four(fol, R.id.vpQ5FOLSpeaking, R.id.vpQ5FOLListening, R.id.vpQ5FOLReading, R.id.vpQ5FOLWriting)
    select(R.id.vpQ5iiiSOL, second)
    // Position 3 means no second language, so its four rows are left unanswered.
    if (second != 3) {
        four(sol, R.id.vpQ5SOLSpeaking, R.id.vpQ5SOLListening, R.id.vpQ5SOLReading, R.id.vpQ5SOLWriting)
    }
    select(R.id.vpQ6iCanExperience, can)
    select(R.id.vpQ6iiExperience, foreign)
    select(R.id.vpQ7CanCertificate, cert)
    select(R.id.vpQ8JobOffer, 1)
    select(R.id.vpQ9CertificateProvince, pnp)
    select(R.id.vpQ10Relative, 1)
    // The spouse rows are answered only when the spouse comes along, adding 8 + 5 + 12 = 25.
    if (spouse && spouseComes) {
        select(R.id.vpQ11SpEducation, 5)    // bachelor's: 8
        select(R.id.vpQ12SpCanExperience, 2) // one year: 5
        select(R.id.vpQ13iSpFOL, 2)          // IELTS
        four(3, R.id.vpQ13SpFOLSpeaking, R.id.vpQ13SpFOLListening, R.id.vpQ13SpFOLReading, R.id.vpQ13SpFOLWriting) // CLB 8: 4 * 3
    }
    // submit is the block's last value, so crs returns the result intent.
    submit()
}

/** The number the HTML shows after [label], e.g. "Age = 110". */
private fun String.points(label: String): Int =
    Regex(Regex.escape(label) + "(?:</\\w+>)? ?= ?(\\d+)").find(this)!!.groupValues[1].toInt()

/**
 * Matches "<strong>Grand total</strong> = 468". points uses only the first match, and a label that
 * is absent fails at !!.
 */
private fun String.total() = points("<strong>Grand total</strong>")

@RunWith(RobolectricTestRunner::class)
class CrsCalculatorFragmentTest {

    @Test
    fun noSpouseProfileGivesPublishedTotalAndNominationAddsSixHundred() {
        val form = CrsForm()
        val result = crs(form = form)
        val html = result.html
        val share = result.share
        assertEquals(110, html.points("Age"))
        assertEquals(120, html.points("Level of education"))
        assertEquals(124, html.points("<em>First Official Language"))
        assertEquals(64, html.points("<li>Canadian work experience"))
        // 110 + 120 + 124 + 64 = 418.
        assertEquals(418, html.points("Subtotal - Core/Human capital factors"))
        // language + education 25, Canadian work + education 25
        assertEquals(50, html.points("Subtotal Skill transferability factors"))
        // The 418 core points plus 50 for skill transferability give 468.
        assertEquals(468, html.total())
        assertTrue(share, share.contains("Age = 29 years of age -> 110\n\n"))
        // Share lines read "label = answer -> points", separated by blank lines, and the text ends
        // with the grand total.
        assertTrue(share, share.endsWith("Grand total = 468"))

        // Only the nomination answer changes on the filled form before it is submitted again.
        form.select(R.id.vpQ9CertificateProvince, 2)
        val again = form.submit()
        val html2 = again.html
        val share2 = again.share
        assertEquals(600, html2.points("Provincial nomination"))
        assertEquals(600, html2.points("Subtotal Additional points"))
        // 468 + 600 = 1068.
        assertEquals(1068, html2.total())
        assertTrue(share2, share2.contains("Nomination certificate from a province or territory = Yes -> 600"))
    }

    @Test
    fun resultScreenShowsPageAndSharesText() {
        val intent = crs()
        val share = intent.share
        // The result activity is built from the same intent, and its WebView page must contain the
        // same grand total.
        val result = Robolectric.buildActivity(CRSResultActivity::class.java, intent).setup().get()
        val page = shadowOf(result.findViewById<WebView>(R.id.webView)).lastLoadData.data
        assertTrue(page.contains("Grand total</strong> = 468"))

        result.findViewById<Button>(R.id.btnShare).performClick()
        val clip = (result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        val copied = clip.getItemAt(0).text.toString()
        // The copied text is the share message, then a blank line, then a line starting with
        // Download.
        assertTrue(copied.startsWith(share + "\n\nDownload"))
        val chooser = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps a send intent whose EXTRA_TEXT equals the clipboard text.
        assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun clearAsksThenShowsEmptyForm() {
        val form = CrsForm()
        form.select(R.id.vpQ1MarriageStatus, 6)
        form.select(R.id.vpQ3Age, 13)
        val before = form.activity.supportFragmentManager.findFragmentById(R.id.content_frame)
        // Clear first asks for confirmation; pressing the dialog's positive button replaces the
        // fragment.
        shadowOf(form.activity).clickMenuItem(R.id.action_clear_ques)
        form.idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        form.idle()
        val after = form.activity.supportFragmentManager.findFragmentById(R.id.content_frame)
        // The result is a new fragment instance rather than the old one reset, with marriage back
        // at its placeholder and the age row hidden again.
        assertNotSame(before, after)
        assertTrue(after is CrsCalculatorFragment)
        assertEquals(0, form.row(R.id.vpQ1MarriageStatus).spinner.selectedItemPosition)
        assertEquals(View.GONE, form.row(R.id.vpQ3Age).visibility)
    }

    @Test
    fun accompanyingSpouseUsesSpouseGridAndSpouseFactors() {
        val html = crs(spouse = true).html
        assertEquals(100, html.points("Age"))
        assertEquals(112, html.points("Level of education"))
        assertEquals(116, html.points("<em>First Official Language"))
        assertEquals(56, html.points("<li>Canadian work experience"))
        assertEquals(25, html.points("Subtotal - Spouse factors"))
        // 100 + 112 + 116 + 56 = 384 core points, plus 25 spouse points and 50 transferability
        // points, makes 459.
        assertEquals(384 + 25 + 50, html.total())
        // a spouse who does not come along counts as no spouse
        assertEquals(468, crs(spouse = true, spouseComes = false).html.total())
    }

    @Test
    fun secondLanguageCapsAt22OnlyWithSpouse() {
        // TEF at NCLC 9 in all four abilities: 6 each
        assertEquals(24, crs(second = 1, sol = 2).html.points("<em>Second Official Language"))
        assertEquals(22, crs(spouse = true, second = 1, sol = 2).html.points("<em>Second Official Language"))
    }

    @Test
    fun skillTransferabilityCombinationsAndCaps() {
        // bachelor's, CLB 8, one year in Canada, one year abroad: 13 + 13 and 13 + 13
        val low = crs(fol = 3, can = 2, foreign = 2).html
        assertEquals(13, low.points("A) Official Language proficiency and education"))
        assertEquals(13, low.points("B) Canadian work experience and education"))
        assertEquals(26, low.points("A) Official Language proficiency and foreign work experience") +
            low.points("B) Canadian and foreign work experience"))
        // 26 + 26 = 52.
        assertEquals(52, low.points("Subtotal Skill transferability factors"))
        // master's, CLB 9, three years in Canada and abroad, certificate: 50+50, 50+50, 50 -> 100
        val high = crs(edu = 7, foreign = 4, cert = 2).html
        assertEquals(50, high.points("A) Official Language proficiency and education"))
        assertEquals(50, high.points("B) Canadian work experience and education"))
        assertEquals(50, high.points("A) Official Language proficiency and foreign work experience"))
        assertEquals(50, high.points("B) Canadian and foreign work experience"))
        // Each pair's subtotal is capped at 50, although its two parts add up to 100.
        assertEquals(listOf(50, 50), Regex("<em>Subtotal</em> = (\\d+)").findAll(high).map { it.groupValues[1].toInt() }.toList())
        assertEquals(50, high.points("Certificate of qualification"))
        // 50 + 50 + 50 = 150, capped at 100 in the factor subtotal.
        assertEquals(100, high.points("Subtotal Skill transferability factors"))
    }

    @Test
    fun jobOfferChangedAfterNocKeepsProvinceQuestion() {
        val form = CrsForm()
        crs(form = form)
        // Choosing an offer, then its NOC, then taking the offer back must reset the NOC row to
        // its placeholder and keep the province row shown.
        form.select(R.id.vpQ8JobOffer, 2)
        form.select(R.id.vpQ8aJobOfferNOC, 1)
        form.select(R.id.vpQ8JobOffer, 1)
        assertEquals(View.VISIBLE, form.row(R.id.vpQ9CertificateProvince).visibility)
        assertEquals(0, form.row(R.id.vpQ8aJobOfferNOC).spinner.selectedItemPosition)
    }

    @Test
    fun frenchBonusPaths() {
        // French at NCLC 7 in every ability earns 30 with English at CLB 5 or higher, and 15 with
        // English at CLB 4 or none. French at NCLC 6 earns nothing.
        fun bonus(test: Int, fol: Int, second: Int, sol: Int = 0) =
            crs(test = test, fol = fol, second = second, sol = sol).html.points("French-language skills")
        assertEquals(30, bonus(test = 2, fol = 2, second = 1, sol = 4)) // IELTS CLB 9, TEF NCLC 7
        assertEquals(0, bonus(test = 2, fol = 2, second = 1, sol = 5))  // TEF NCLC 6: no bonus
        assertEquals(15, bonus(test = 2, fol = 7, second = 2, sol = 4)) // IELTS CLB 4, TCF NCLC 7
        assertEquals(15, bonus(test = 3, fol = 4, second = 3))          // TEF NCLC 7, no English
        assertEquals(30, bonus(test = 3, fol = 4, second = 2, sol = 6)) // TEF NCLC 7, IELTS CLB 5
    }
}
