/*
 * Ten spinner rows each store one score in rowScores, indexed in rowIds order, and updateScore
 * sums them into totalScore. onPrepareOptionsMenu binds the action view's text and container, so
 * the total and its colour show there, and it calls updateScore so a fresh action view is current.
 * setupSpinnerListeners needs the view, so it runs in onViewCreated. The menu may be prepared
 * before or after that, since both paths end in updateScore.
 */
package app.oblelor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.customui.CustomFontTextView
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout

/**
 * Federal Skilled Worker selection factors (language, education, work experience, age, arranged
 * employment, adaptability): the rows' scores add up to a total out of 100 shown in the action
 * bar, which turns green at the pass mark of 67 that Express Entry requires.
 */
class EeEligibilityFragment : Fragment() {

    /**
     * Both stay null until the menu is prepared; updateScore's safe calls then skip the display
     * but still compute the total.
     */
    private var finalScoreView: CustomFontTextView? = null
    private var scoreContainer: LinearLayout? = null

    /**
     * Adding a row needs only its id here, because rowScores is sized from this array.
     */
    private val rowIds = intArrayOf(
        R.id.vpEeSpeaking, R.id.vpEeListening, R.id.vpEeReading, R.id.vpEeWriting, R.id.vpEeSecondLanguage,
        R.id.vpEeEducation, R.id.vpEeExperience, R.id.vpEeAge, R.id.vpEeArrangedEmployment, R.id.vpEeAdaptability
    )
    // One score per row, in the order of rowIds. Position 0 of every row counts 0.
    private val rowScores = IntArray(rowIds.size)
    private var totalScore: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the menu callbacks that bind and refresh the score display.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ee_eligibility, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sinp_score, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSpinnerListeners()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The item's action view must be a LinearLayout; a missing item or any other type makes
        // this cast throw.
        val menuParent = menu.findItem(R.id.activity_sinp_score)?.actionView as LinearLayout
        scoreContainer = menuParent.findViewById(R.id.llMainScore)
        finalScoreView = menuParent.findViewById(R.id.tvSinpFinalScore)
        // A newly inflated action view shows the current total, not its layout default.
        updateScore()
        super.onPrepareOptionsMenu(menu)
    }

    fun updateSpinnerState(vpLinearLayout: VPLinearLayout) {
        // Item 0 is the empty choice
        if (vpLinearLayout.spinner?.selectedItemPosition == 0) {
            // A null from isSpinnerLayoutEnabled throws here; false leaves the layout's state as
            // it was.
            if (vpLinearLayout.isSpinnerLayoutEnabled()!!) {
                vpLinearLayout.setSpinnerSelectedSuccssfully(false)
            }
        } else {
            vpLinearLayout.setSpinnerSelectedSuccssfully(true)
        }
    }

    fun updateScore() {
        // Recomputed from all slots each time, so a row that goes back to position 0 lowers the
        // total at once.
        totalScore = rowScores.sum()
        finalScoreView?.text = totalScore.toString()

        // Below the pass mark keeps the plain circle with primary-colour text; 67 or more turns it
        // green with white text.
        if (totalScore < PASS_MARK) {
            // For example, scores summing to 66 stay in this branch; one more point, giving 67,
            // takes the green branch.
            scoreContainer?.background = resources.getDrawable(R.drawable.sinp_score_circle)
            finalScoreView?.setTextColor(resources.getColor(R.color.colorPrimary))
        } else {
            scoreContainer?.background = resources.getDrawable(R.drawable.sinp_score_green_circle)
            finalScoreView?.setTextColor(resources.getColor(R.color.white))
        }
    }

    private fun setupSpinnerListeners() {
        for (i in rowIds.indices) {
            // Each loop pass has its own i and row, so every listener captures its own slot.
            val row = requireView().findViewById<VPLinearLayout>(rowIds[i])
            row.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    updateSpinnerState(row)
                    // normalScore comes from the row layout, not from position; position only
                    // decides between 0 and that value.
                    rowScores[i] = if (position == 0) 0 else row.normalScore
                    updateScore()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }
    }

    companion object {
        const val PASS_MARK = 67
    }
}
