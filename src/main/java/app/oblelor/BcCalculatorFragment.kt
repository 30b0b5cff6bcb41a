/*
 * A calculator screen adds up points from six spinner rows and seven bonus checkboxes.
 * setupSpinnerListeners wires each control so that it writes only its own score field and then
 * calls updateTotalScore. That method sums all fields and shows the total in the text view that
 * onPrepareOptionsMenu binds from the action bar. It also fires a one-time analytics event once
 * all six spinners hold a real choice. The same call advances adCounter and, once past
 * AppConfig.appOpenCount, shows the interstitial that initInterstitialAd loaded, so the view must
 * exist before wiring and the ad must be set before the threshold is reached.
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
import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.customui.CustomFontCheckBox
import com.telrivia.canadaimmigrationutility.customui.CustomFontTextView
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout
import com.google.android.gms.ads.InterstitialAd
import app.util.AppConfig
import app.util.AppUtils
import app.util.ViewUtils.loadInterstitialAd

/**
 * Scores live in fragment fields rather than in the views, so they last as long as the fragment
 * instance does.
 */
class BcCalculatorFragment : Fragment() {

    /**
     * Bound in onPrepareOptionsMenu to the text view inside the menu's action view; until then
     * updateTotalScore computes the total without showing it.
     */
    private var scoreText: CustomFontTextView? = null

    // === Score fields ===
    private var totalScore = 0
    /**
     * Each field holds one criterion's points and starts at 0, so unselected criteria add nothing
     * to the total.
     */
    private var skillLevelScore = 0
    private var skillBonus1 = 0
    private var skillBonus2 = 0
    private var skillBonus3 = 0
    private var annualWagesScore = 0
    private var regionalScore = 0
    private var directWorkScore = 0
    private var workExperienceBonus = 0
    private var educationScore = 0
    private var educationBonus1 = 0
    private  var educationBonus2 = 0
    private  var educationBonus3 = 0
    private  var educationBonus4 = 0
    private var clbScore = 0

    /**
     * Holds whatever loadInterstitialAd returned; updateTotalScore unwraps it with !! once the
     * counter passes the threshold, so it must be set by then.
     */
    var interstitialAd: InterstitialAd? = null
       /**
        * Counts calls to updateTotalScore, not user taps: one education checkbox click that
        * unchecks another checked box bumps it twice.
        */
       var adCounter = 0
    /**
     * Set only after the online check passes, so it marks that the completion branch ran, not that
     * an analytics event was delivered.
     */
    var completionLogged = false

    /**
     * Only delegates to the superclass; the score fields, adCounter and scoreText are not reset
     * here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inflates the calculator layout without attaching it; the fragment manager adds the returned
     * view to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_bc_calculator, container, false);
    }

    /**
     * Adds the score menu whose activity_sinp_score item carries the action view that
     * onPrepareOptionsMenu reads.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater?.inflate(R.menu.sinp_score, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners go in before the interstitial is loaded. The view must exist, because every
        // lookup uses requireView().
        setupSpinnerListeners()

        // Loading starts here once per created view; updateTotalScore shows the ad only if
        // isLoaded reports it ready.
        initInterstitialAd()
        // This resets per view, so each recreated view can log the completion event once more.
        completionLogged = false
    }


    /**
     * Position 0 is the unselected entry. A disabled layout is left unchanged when nothing is
     * chosen, and any real choice always marks it selected.
     */
    fun updateSpinnerState(vpLayout: VPLinearLayout) {
       // getSpinner may return null; a null spinner falls to the else branch and is marked
       // selected.
       val spinner= vpLayout.getSpinner()
        if (spinner != null && spinner.selectedItemPosition==0) {
            // isSpinnerLayoutEnabled returns a nullable value, so it must be non-null here.
            if (!vpLayout.isSpinnerLayoutEnabled()!!) return
            // Reached only for position 0 on an enabled layout, which then shows as not yet
            // selected.
            vpLayout.setSpinnerSelectedSuccssfully(false)

        } else {
            vpLayout.setSpinnerSelectedSuccssfully(true)
        }   }

    /**
     * Runs whenever the menu is prepared and rebinds scoreText each time, but it does not write
     * the current total, so a new action view keeps its layout text until the next score change.
     */
    override fun onPrepareOptionsMenu( menu: Menu) {
        val sinpScore = menu?.findItem(R.id.activity_sinp_score)
        // The menu item's action view must be a LinearLayout, or this cast throws.
        val menuParent=sinpScore?.actionView as LinearLayout
        val llMainScore=menuParent.findViewById<LinearLayout>(R.id.llMainScore)

        // scoreText stays null until the menu is prepared. Totals computed before that are stored
        // but not shown.
        scoreText = menuParent.findViewById(R.id.tvSinpFinalScore)

        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called, and the
        // score view never gets bound.
        setHasOptionsMenu(true)
    }


    /**
     * Sums every spinner score and checkbox bonus. For example, skill 15 + skill 10 + education
     * bonus 8 gives 33 plus the spinner scores. Every listener calls this after changing its own
     * field.
     */
    fun updateTotalScore() {
        // Fourteen fields add up directly; the checkbox listeners keep at most one educationBonus
        // field non-zero, so the education bonuses add at most 8.
        totalScore = skillLevelScore + skillBonus1 + skillBonus2 + skillBonus3 +
                annualWagesScore + regionalScore + directWorkScore + workExperienceBonus +
                educationScore + educationBonus1+educationBonus2+educationBonus3+educationBonus4 + clbScore
        // The null-safe call skips the display until the menu binds scoreText.
        scoreText?.text = "" + totalScore

        // A layout without a spinner gives null here, and null != 0, so it counts as selected.
        val isAllSpinnerSelected =
            requireView().findViewById<VPLinearLayout>(R.id.vpBCSkillLevel).getSpinner()?.selectedItemPosition != 0 &&
                    requireView().findViewById<VPLinearLayout>(R.id.vpBCAnnualWages).getSpinner()?.selectedItemPosition != 0 &&
                    requireView().findViewById<VPLinearLayout>(R.id.vpBCRegionalDestrict).getSpinner()?.selectedItemPosition != 0 &&
                    requireView().findViewById<VPLinearLayout>(R.id.vpBCDiectWorkExperience).getSpinner()?.selectedItemPosition != 0 &&
                    requireView().findViewById<VPLinearLayout>(R.id.vpBCEducation).getSpinner()?.selectedItemPosition != 0 &&
                    requireView().findViewById<VPLinearLayout>(R.id.vpBCCLBLevel).getSpinner()?.selectedItemPosition != 0


        // The analytics event fires once per view, when every required spinner has a real
        // selection. Offline leaves completionLogged false, so the next score change retries it.
        if (isAllSpinnerSelected && !completionLogged) {
            // requireActivity throws if the fragment is detached when a listener fires.
            if (AppUtils.utils.isOnline(requireActivity())) {
                // This jumps the counter forward so the increment below can pass
                // AppConfig.appOpenCount at once. With a threshold of 20, it becomes 21 on this
                // same call.
                adCounter = 20
                // Set before logging, so a null firebaseAnalytics below still counts as logged and
                // the event is not tried again for this view.
                completionLogged = true

                // The bundle carries the stored token, which is empty when none was saved, and the
                // send time.
                val bundle = Bundle()
                bundle.putString(
                    "FCM_TOKEN",
                    AppUtils.utils.getPrefString("pref_fcm_token", "")
                )
                // The timestamp is in whole seconds, not milliseconds.
                bundle.putString("timestamp", (System.currentTimeMillis() / 1000).toString())
                CanadaImmigrationUtilityApplication.firebaseAnalytics?.logEvent("BCPNP", bundle)
            }
        }

        // Show the interstitial once the counter passes the configured threshold
        adCounter++
        if(adCounter>AppConfig.appOpenCount){
            // After a trigger the counter restarts at 15. With a threshold of 20, the sixth later
            // score change triggers again.
            adCounter=15
            // interstitialAd must already be set by initInterstitialAd before any score change
            // reaches the threshold.
            if (interstitialAd!!.isLoaded()) {
                // Handler() binds to the current thread's looper, so the call runs on the UI
                // thread 1000 ms later.
                android.os.Handler().postDelayed(object : Runnable {
                    // The Runnable reads interstitialAd again when it runs, so a null value at
                    // that moment is skipped by the safe call.
                    override fun run() {
                        interstitialAd?.show()
                    }
                }, 1000) // delay in milliseconds
            }
        }
    }

    /**
     * Each spinner and checkbox writes only its own score field, then recomputes the total from
     * all of them.
     */
    fun setupSpinnerListeners() {


        //=========skill level
        val skillSpinner = requireView().findViewById<VPLinearLayout>(R.id.vpBCSkillLevel).getSpinner()
        // A row whose getSpinner returns null gets no listener, so its score field stays 0.
        skillSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                // The layout is looked up again through requireView on each selection, so a
                // selection arriving with no view throws IllegalStateException.
                val vpSkillLayout=requireView().findViewById<VPLinearLayout>(R.id.vpBCSkillLevel)
                updateSpinnerState(vpSkillLayout)
                // Position 0 always scores 0. Any other position takes the layout's normal score,
                // which is read after the state update.
                skillLevelScore = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpBCSkillLevel).getNormalScore()
                // Recomputes the total from every field, since this listener changed only
                // skillLevelScore.
                updateTotalScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        //======= anual wages
        val wagesSpinner = requireView().findViewById<VPLinearLayout>(R.id.vpBCAnnualWages).getSpinner()
        // Wages row: the same listener shape as the skill row, writing only annualWagesScore.
        wagesSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                val vpAnualWagesLayout=requireView().findViewById<VPLinearLayout>(R.id.vpBCAnnualWages)
                updateSpinnerState(vpAnualWagesLayout)
                annualWagesScore = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpBCAnnualWages).getNormalScore()
                updateTotalScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        //======Regioanl ditrict
        val regionalSpinner = requireView().findViewById<VPLinearLayout>(R.id.vpBCRegionalDestrict).getSpinner()
        // Regional row: writes regionalScore, and it is one of the six rows that must be off
        // position 0 for the completion event.
        regionalSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                val regionalLayout=requireView().findViewById<VPLinearLayout>(R.id.vpBCRegionalDestrict)
                updateSpinnerState(regionalLayout)
                regionalScore = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpBCRegionalDestrict).getNormalScore()
                updateTotalScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        //=======direect work experoence
        val workExperienceSpinner = requireView().findViewById<VPLinearLayout>(R.id.vpBCDiectWorkExperience).getSpinner()
        // Direct work row: choosing position 0 again resets directWorkScore to 0 and lowers the
        // total at once.
        workExperienceSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                val vpDiectLayout=requireView().findViewById<VPLinearLayout>(R.id.vpBCDiectWorkExperience)
                updateSpinnerState(vpDiectLayout)
                directWorkScore = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpBCDiectWorkExperience).getNormalScore()
                updateTotalScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        //=========education
        val educationSpinner = requireView().findViewById<VPLinearLayout>(R.id.vpBCEducation).getSpinner()
        // The education row score and any education checkbox bonus are separate fields, and both
        // are added.
        educationSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                val vpEducationLayout=requireView().findViewById<VPLinearLayout>(R.id.vpBCEducation)
                updateSpinnerState(vpEducationLayout)
                educationScore = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpBCEducation).getNormalScore()
                updateTotalScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        //=========clb level spinner
        val clbSpinner = requireView().findViewById<VPLinearLayout>(R.id.vpBCCLBLevel).getSpinner()
        // The CLB row is the last spinner wired; all six must hold a real choice before
        // updateTotalScore can log completion.
        clbSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                val vpClbLayout=requireView().findViewById<VPLinearLayout>(R.id.vpBCCLBLevel)
                updateSpinnerState(vpClbLayout)
                clbScore = if (position == 0) 0 else  requireView().findViewById<VPLinearLayout>(R.id.vpBCCLBLevel).getNormalScore()
                updateTotalScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        // ================Skill bonus 1
        requireView().findViewById<CustomFontCheckBox>(R.id.cbBCSkillLevelBonus1)
            .setOnCheckedChangeListener { _, isChecked ->
                skillBonus1 = if (isChecked) 15 else 0
                // Checking adds 15 and unchecking removes it; for example, with only this box
                // checked and no spinner chosen, the total reads 15.
                updateTotalScore()
            }

        // ================Skill bonus 2
        requireView().findViewById<CustomFontCheckBox>(R.id.cbBCSkillLevelBonus2)
            .setOnCheckedChangeListener { _, isChecked ->
                skillBonus2 = if (isChecked) 10 else 0
                // Bonus 2 is worth 10 and combines freely with bonuses 1 and 3, so all three
                // checked give 35.
                updateTotalScore()
            }


        // ================Skill bonus 3
        requireView().findViewById<CustomFontCheckBox>(R.id.cbBCSkillLevelBonus3)
            .setOnCheckedChangeListener { _, isChecked ->
                skillBonus3 = if (isChecked) 10 else 0
                // Unlike the education bonuses, the skill bonuses never uncheck each other.
                updateTotalScore()
            }




        // ================work experience bonus
        requireView().findViewById<CustomFontCheckBox>(R.id.cbBCWorkExperienceBonus)
            .setOnCheckedChangeListener { _, isChecked ->
                workExperienceBonus = if (isChecked) 10 else 0
                // The work experience bonus of 10 is added on top of directWorkScore and does not
                // depend on it.
                updateTotalScore()
            }




        // ==============Education bonus 1
        requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus1)
            .setOnCheckedChangeListener { _, isChecked ->

                if (isChecked) {
                    // The education bonuses are mutually exclusive and worth 8, 6, 4 and 4.
                    educationBonus1 = 8

                    // Only one education bonus may count. Unchecking the others fires their
                    // listeners, which zero their bonus and recompute the total, so at most one of
                    // educationBonus1..4 is non-zero.
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus2).isChecked=false
                    // setChecked notifies only when the state changes, so an already unchecked box
                    // fires no listener and adds no extra recompute.
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus3).isChecked=false
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus4).isChecked=false
                } else {
                   // Unchecking, whether done by the user or by another education box, clears only
                   // this box's bonus.
                   educationBonus1 = 0
                }
                // Trace: with box 2 checked, checking box 1 sets 8, unchecking box 2 zeroes its 6
                // through box 2's own listener, and this call then recomputes the total once more.
                updateTotalScore()
            }


        // ==============Education bonus 2
        requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus2)
            .setOnCheckedChangeListener { _, isChecked ->

                if (isChecked) {
                    educationBonus2 = 6

                    // Box 2, worth 6, clears the other three the same way, so checking it after
                    // box 1 swaps 8 for 6.
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus1).isChecked=false
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus3).isChecked=false
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus4).isChecked=false
                } else {
                    educationBonus2 = 0
                }
                updateTotalScore()
            }


        // ==============Education bonus 3
        requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus3)
            .setOnCheckedChangeListener { _, isChecked ->

                if (isChecked) {
                    educationBonus3 = 4

                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus1).isChecked=false
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus2).isChecked=false
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus4).isChecked=false
                } else {
                    educationBonus3 = 0
                }
                updateTotalScore()
            }


        // ==============Education bonus 4
        requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus4)
            .setOnCheckedChangeListener { _, isChecked ->

                if (isChecked) {
                    // Boxes 3 and 4 both give 4, so swapping between them leaves the total
                    // unchanged but still advances adCounter twice.
                    educationBonus4 = 4

                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus1).isChecked=false
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus2).isChecked=false
                    requireView().findViewById<CustomFontCheckBox>(R.id.cbBCEducationBonus3).isChecked=false
                } else {
                    // A box's own uncheck only zeroes its field and never rechecks another box, so
                    // all four may end unchecked with 0 bonus.
                    educationBonus4 = 0
                }
                updateTotalScore()
            }


    }


    /**
     * This must run before any score change can reach the ad threshold in updateTotalScore.
     */
    fun initInterstitialAd() {
        // Replaces any earlier ad object each time the view is created; its loaded state is
        // queried only in updateTotalScore.
        interstitialAd = loadInterstitialAd(requireActivity())
    }
    }
