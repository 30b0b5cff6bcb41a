/*
 * Turns six spinner choices into a points total that is shown in an action-bar view, colours that
 * view against a threshold of 60, and counts score updates to decide when an interstitial ad is
 * shown. onCreate enables the menu, onPrepareOptionsMenu caches the score views, and onViewCreated
 * attaches a listener to each spinner and loads the ad. Every selection stores one per-field score
 * and then calls updateScore. That method recomputes the total from all six fields, logs the
 * analytics event when every spinner has a choice, and advances adCounter. The six score fields,
 * adCounter and sinpLogged are the state that the listeners and updateScore share.
 */
package app.oblelor

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.util.AppConfig
import app.util.AppUtils
import app.util.ViewUtils.loadInterstitialAd
import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.customui.CustomFontTextView
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout
import com.google.android.gms.ads.InterstitialAd

/**
 * Adds the six spinner scores into a total shown in the action bar. Logs a SINP event once all six
 * are chosen, and drives the interstitial ad counter.
 */
class SinpCalculatorFragment : Fragment() {

    /**
     * Assigned in onViewCreated by initInterstitialAd and read only in the delayed show callback.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Both views are looked up in onPrepareOptionsMenu; until then updateScore's ?. calls skip the
     * text and background updates.
     */
    private var finalScoreView: CustomFontTextView? = null
    private var scoreContainer: LinearLayout? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Always rebuilt from the six field scores in updateScore and never changed in small steps.
     */
    private var totalScore: Int = 0
    private var educationScore: Int = 0
    private var workExperience5Score: Int = 0
    private var languageScore: Int = 0
    private var workExperience10Score: Int = 0
    private var ageScore: Int = 0
    private var connectionScore: Int = 0
    /**
     * Goes up once per updateScore call, jumps to 15 when the event is first logged, and falls
     * back to 10 after it passes AppConfig.appOpenCount. For example, if appOpenCount were 20, the
     * eleventh call after a reset would bring it to 21 and trigger the ad check.
     */
    private var adCounter: Int = 0
    /**
     * Limits the SINP event to once per created view; it is only set after a successful online
     * check.
     */
    private var sinpLogged = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sinp_calculator, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (inflater != null) {
            inflater.inflate(R.menu.sinp_score, menu)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSpinnerListeners()
        initInterstitialAd()
        // Reset after the listeners are attached, so a new view can log the event again.
        sinpLogged = false
    }

    fun updateSpinnerState(vpLinearLayout: VPLinearLayout) {
        // Item 0 is the empty choice
        if (vpLinearLayout.spinner?.selectedItemPosition == 0) {
            // The !! throws if isSpinnerLayoutEnabled() returns null; a disabled layout keeps its
            // state when the empty choice is picked.
            if (vpLinearLayout.isSpinnerLayoutEnabled()!!) {
                vpLinearLayout.setSpinnerSelectedSuccssfully(false)
            }
        } else {
            vpLinearLayout.setSpinnerSelectedSuccssfully(true)
        }
    }

    fun updateScore() {
        totalScore = educationScore + workExperience5Score + workExperience10Score + languageScore + ageScore + connectionScore
        finalScoreView?.text = totalScore.toString() + ""

        // A total of 59 gets the plain circle with primary-colour text; 60 or more gets the green
        // circle with white text.
        if(totalScore < 60) {
            scoreContainer?.background = resources.getDrawable(R.drawable.sinp_score_circle)
            finalScoreView?.setTextColor(resources.getColor(R.color.colorPrimary))
        } else {
            scoreContainer?.background = resources.getDrawable(R.drawable.sinp_score_green_circle)
            finalScoreView?.setTextColor(resources.getColor(R.color.white))
        }

        // A null spinner makes its comparison true, because null != 0 holds, so a layout without a
        // spinner counts as chosen.
        if(requireView().findViewById<VPLinearLayout>(R.id.vpEducation).spinner?.selectedItemPosition != 0 &&
                requireView().findViewById<VPLinearLayout>(R.id.vpWorkExperience5).spinner?.selectedItemPosition != 0 &&
                requireView().findViewById<VPLinearLayout>(R.id.vpWorkExperience10).spinner?.selectedItemPosition != 0 &&
                requireView().findViewById<VPLinearLayout>(R.id.vpLanguageAbility).spinner?.selectedItemPosition != 0 &&
                requireView().findViewById<VPLinearLayout>(R.id.vpAge).spinner?.selectedItemPosition != 0 &&
                requireView().findViewById<VPLinearLayout>(R.id.vpConnection).spinner?.selectedItemPosition != 0) {

            // When offline, nothing is logged and sinpLogged stays false, so a later update
            // retries. activity!! throws if the fragment is detached.
            if(!sinpLogged && AppUtils.utils.isOnline(activity!!)) {
                // Raising the counter to 15 brings the next ad threshold closer right after the
                // event is logged.
                adCounter = 15
                sinpLogged = true
                val logParams = Bundle()
                logParams.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""))
                logParams.putString("timestamp", ("" + (System.currentTimeMillis() / 1000)))
                CanadaImmigrationUtilityApplication.firebaseAnalytics?.logEvent("SINP", logParams)
            }
        }
        // Counts every update, including updates made while some spinners are still empty.
        adCounter++

        if(adCounter > AppConfig.appOpenCount) {
            adCounter = 10
            // isLoaded() must return non-null. show() runs 1000 ms later, on the thread whose looper created
            // the Handler.
            if(interstitialAd?.isLoaded()!!) {
                Handler().postDelayed({
                    interstitialAd?.show()
                },1000)
            }
        }

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu?.findItem(R.id.activity_sinp_score)
        // Throws if the menu item is missing or its action view is not a LinearLayout, because the
        // cast is not a safe cast.
        val menuParent = menuItem?.actionView as LinearLayout
        scoreContainer = menuParent.findViewById(R.id.llMainScore)
        finalScoreView = menuParent.findViewById(R.id.tvSinpFinalScore)

        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    private fun setupSpinnerListeners() {
        // Every listener follows the same pattern: refresh the spinner's selected state, store 0
        // for the empty position or the layout's normalScore otherwise, then recompute the total.
        requireView().findViewById<VPLinearLayout>(R.id.vpEducation).spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateSpinnerState(requireView().findViewById<VPLinearLayout>(R.id.vpEducation))
                educationScore = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpEducation).normalScore
                updateScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // The score for the five-year work experience field, handled the same way as education.
        requireView().findViewById<VPLinearLayout>(R.id.vpWorkExperience5).spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateSpinnerState(requireView().findViewById<VPLinearLayout>(R.id.vpWorkExperience5))
                workExperience5Score = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpWorkExperience5).normalScore
                updateScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // The score for the ten-year work experience field, summed separately from the five-year
        // field.
        requireView().findViewById<VPLinearLayout>(R.id.vpWorkExperience10).spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateSpinnerState(requireView().findViewById<VPLinearLayout>(R.id.vpWorkExperience10))
                workExperience10Score = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpWorkExperience10).normalScore
                updateScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // The language ability score, with 0 stored for the empty position.
        requireView().findViewById<VPLinearLayout>(R.id.vpLanguageAbility).spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateSpinnerState(requireView().findViewById<VPLinearLayout>(R.id.vpLanguageAbility))
                languageScore = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpLanguageAbility).normalScore
                updateScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // The age score, taken from the vpAge layout's normalScore.
        requireView().findViewById<VPLinearLayout>(R.id.vpAge).spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateSpinnerState(requireView().findViewById<VPLinearLayout>(R.id.vpAge))
                ageScore = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpAge).normalScore
                updateScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // The last of the six fields that the completeness check in updateScore requires.
        requireView().findViewById<VPLinearLayout>(R.id.vpConnection).spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateSpinnerState(requireView().findViewById<VPLinearLayout>(R.id.vpConnection))
                connectionScore = if (position == 0) 0 else requireView().findViewById<VPLinearLayout>(R.id.vpConnection).normalScore
                updateScore()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun initInterstitialAd() {
        // activity!! throws if the fragment is not attached; the ad is created once for each view.
        this.interstitialAd = loadInterstitialAd(activity!!)
    }

}
