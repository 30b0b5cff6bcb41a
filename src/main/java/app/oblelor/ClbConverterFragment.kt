/*
 * Converts language-test scores into CLB levels. Picking a test in vpCLBLanguageTest loads two
 * lists into each of the four skill spinners: score labels to display, and CLB levels read back
 * through getSpinnerNormalValue. Each skill listener sets its own selected flag, and once all four
 * flags are true, computeResult writes the per-skill levels and the overall level into tvPerResult
 * and tvResult. resultLogged limits the analytics event to once per view. resultCount and
 * adPending space out an interstitial that adHandler shows 2000 ms after a result.
 */
package app.oblelor

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout
import com.google.android.gms.ads.InterstitialAd
import app.util.AppConfig
import app.util.AppUtils
import app.util.ViewUtils.findMinValue
import app.util.ViewUtils.getSpinnerNormalValue
import app.util.ViewUtils.getSpinnerSelectedItem
import app.util.ViewUtils.getSpinnerSelectedItemPosition
import app.util.ViewUtils.loadInterstitialAd
import app.util.ViewUtils.setSpinnerLayoutsEnabled
import kotlinx.android.synthetic.main.fragment_clb_converter.*

class ClbConverterFragment : Fragment() {
    // Set by the speaking listener to true only when a position other than 0 is chosen;
    // computeResult runs only while all four of these flags are true.
    var speakingSelected = false
    var listeningSelected = false
    var readingSelected = false
    var writingSelected = false
    // Cleared in onViewCreated, so the "CLB" analytics event is logged at most once per created
    // view, however many results are computed.
    private var resultLogged = false
    // Filled by initInterstitialAd on each onViewCreated; computeResult only shows it when
    // isLoaded reports true.
    private var interstitialAd: InterstitialAd? = null
    // Counts computed results since the last ad chance; computeResult resets it to 0 once it
    // exceeds AppConfig.bcEeSinpAdCount.
    private var resultCount: Int = 0
    // True blocks the next ad attempt. onViewCreated sets it false, so the first result on a fresh
    // view may show an ad, and each attempt sets it true again whether or not an ad was loaded.
    private var adPending = true
    // Bound to the main looper so the delayed ad runnable runs on the UI thread, where
    // interstitialAd.show is called.
    private val adHandler = Handler(Looper.getMainLooper())
    // Tag used by every Log.d call in computeResult.
    val logTag = "CLB_Converter"

    override fun onDestroyView() {
        super.onDestroyView()
        // An ad still waiting to show is dropped with the view.
        adHandler.removeCallbacksAndMessages(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_clb_converter, container, false)
    }

    // Resets the per-view ad and logging state before wiring the spinners, so listeners fired
    // during setup see fresh values.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adPending = false
        resultLogged = false
        setupSpinners()
        initInterstitialAd()
    }

    // Marks a spinner layout as valid or invalid. Position 0 counts as no choice: a disabled
    // layout is left as it is, an enabled one is flagged unsuccessful, and any other position is
    // flagged successful.
    fun validateSpinner(view: VPLinearLayout) {
        if (view.spinner?.selectedItemPosition == 0) {
            // The non-null assertion assumes VPLinearLayout always returns a value here.
            if (!view.isSpinnerLayoutEnabled()!!) {
                return
            }
            view.setSpinnerSelectedSuccssfully(false)
        } else {
            view.setSpinnerSelectedSuccssfully(true)
        }
    }

   // Lets this fragment take part in the host activity's options menu.
   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    // Any exception is caught and printed, so a failure here leaves the previous text in
    // tvPerResult and tvResult.
    fun computeResult() {
        try {
            // Holds the CLB level of each skill in the order speaking, listening, reading,
            // writing; findMinValue takes these four values to form the overall level.
            val clbLevels = intArrayOf(
                    activity?.let { getSpinnerNormalValue(it, vpCLBSpeaking) } as Int,
                    activity?.let { getSpinnerNormalValue(it, vpCLBListening) } as Int,
                    activity?.let { getSpinnerNormalValue(it, vpCLBReading) } as Int, activity?.let { getSpinnerNormalValue(it, vpCLBWriting) } as Int)

            // Position in the test spinner: 1 CELPIP, 2 IELTS, 3 TEF, 4 TCF, matching the branches
            // in setupSpinners.
            val languageTest = activity?.let { getSpinnerSelectedItemPosition(it, vpCLBLanguageTest) }

            /* Output result format as
            * Overall Band : 1.2 (IELTS only)
            * Speaking CLB Level = 1
            * Listening CLB Level = 2
            * Reading CLB Level = 3
            * Writing CLB Level = 4
            * and in the second text view:
            * Overall CLB Level = 3
            * */

            val bandResultformat = StringBuilder()
            // Only IELTS gets an overall band line, because only its displayed items are parsed as
            // numeric band scores.
            if (languageTest == 2) {
                //Contains NUMBER band values of each level
                val bandlevel = arrayOf(activity?.let { getSpinnerSelectedItem(it, vpCLBSpeaking) }.toString().toFloat(),
                        activity?.let { getSpinnerSelectedItem(it, vpCLBListening) }.toString().toFloat(),
                        activity?.let { getSpinnerSelectedItem(it, vpCLBReading) }.toString().toFloat(), activity?.let { getSpinnerSelectedItem(it, vpCLBWriting) }.toString().toFloat())
                // This is a plain mean of the four bands, e.g. 6.5, 7.0, 6.0 and 7.5 give 27.0 / 4
                // = 6.75 before AppUtils.utils.ratingLabel.
                bandResultformat.append("Overall Band : ").append(AppUtils.utils.ratingLabel((bandlevel[0] + bandlevel[1] + bandlevel[2] + bandlevel[3]) / 4)).append("\n")
            }

            // The levels are read again from the spinners rather than taken from clbLevels, so
            // both results come from the same current selections.
            bandResultformat.append("Speaking CLB Level = ").append(activity?.let { getSpinnerNormalValue(it, vpCLBSpeaking) })
                    .append("\n").append("Listening CLB Level = ").append(activity?.let { getSpinnerNormalValue(it, vpCLBListening) }).append("\n")
                    .append("Reading CLB Level = "
                    ).append(activity?.let { getSpinnerNormalValue(it, vpCLBReading) }).append("\n")
                    .append("Writing CLB Level = ").append(activity?.let { getSpinnerNormalValue(it, vpCLBWriting) })

            // The flag is set before logging, so a failure in logEvent still counts as the one
            // logged event for this view.
            if (!resultLogged) {
                resultLogged = true
                val params = Bundle()
                // Falls back to the empty string when no token preference is stored.
                params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""))
                // Seconds since the epoch as text, by integer division, e.g. 12,345 ms gives "12".
                params.putString("timestamp", """${System.currentTimeMillis() / 1000}""")
                val firebaseAnalytics = CanadaImmigrationUtilityApplication.firebaseAnalytics
                firebaseAnalytics?.logEvent("CLB", params)
            }
            //Showing result
            tvPerResult.text = bandResultformat.toString()
            // For example, levels 7, 8, 6 and 9 give the text built from findMinValue of those
            // four values.
            tvResult.text = "Overall CLB Level = " + findMinValue(clbLevels)
            resultCount++
            if (resultCount > AppConfig.bcEeSinpAdCount) {
                // With AppConfig.bcEeSinpAdCount at 3, results one to three keep adPending
                // unchanged, and the fourth makes the count 4 and opens an ad chance.
                resultCount = 0
                adPending = false
            }
            Log.d(logTag,"Result :$resultCount")
            // When no ad is loaded, the chance is still used up, and the next attempt waits for
            // the counter to pass the limit again.
            if (!adPending) {
                adPending = true
                // The non-null assertion assumes initInterstitialAd has already run, which
                // onViewCreated ensures.
                if (interstitialAd?.isLoaded()!!) {
                    Log.d(logTag,"isAdLoaded :")
                    // adHandler runs on the main thread. The runnable fires 2000 ms later,
                    // unless the view is destroyed first.
                    adHandler.postDelayed(object : Runnable {
                        override fun run() {
                            Log.d(logTag,"postDelayed :")
                            interstitialAd?.show()
                        }
                    }, 2000)
                } else {
                    Log.d(logTag,"else :")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Must run after the view exists, since it reaches the spinners through the synthetic layout
    // properties.
    fun setupSpinners() {
        vpCLBLanguageTest.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each test change first resets all four skill spinners to the select list, so old
                // scores from another test never stay selected.
                vpCLBSpeaking.setSpinnerList(R.array.array_select)
                vpCLBListening.setSpinnerList(R.array.array_select)
                vpCLBReading.setSpinnerList(R.array.array_select)
                vpCLBWriting.setSpinnerList(R.array.array_select)
                // Flags the test spinner itself as valid or invalid by the same position-0 rule as
                // the skill spinners.
                validateSpinner(vpCLBLanguageTest)
                // Position 0 disables the skill spinners. Any other position enables them, clears
                // both result views and loads the lists for that test.
                if (position != 0) {
                    activity?.let { setSpinnerLayoutsEnabled(it, true, vpCLBSpeaking, vpCLBListening, vpCLBReading, vpCLBWriting) }
                    tvPerResult.text = ""
                    tvResult.text = ""
                    val languageTest = activity?.let { getSpinnerSelectedItemPosition(it, vpCLBLanguageTest) }
                    if (languageTest == 1) {
                        //CELPIP
                        vpCLBSpeaking.setSpinnerList(R.array.clb_level_celpip_spinner_list)
                        vpCLBListening.setSpinnerList(R.array.clb_level_celpip_spinner_list)
                        vpCLBReading.setSpinnerList(R.array.clb_level_celpip_spinner_list)
                        vpCLBWriting.setSpinnerList(R.array.clb_level_celpip_spinner_list)

                        // The displayed list and the level list are read side by side, so each
                        // level list must line up item by item with its score list.
                        vpCLBSpeaking.setSpinnerNormalList(R.array.clb_level_celpip_score_spinner_list)
                        vpCLBListening.setSpinnerNormalList(R.array.clb_level_celpip_score_spinner_list)
                        vpCLBReading.setSpinnerNormalList(R.array.clb_level_celpip_score_spinner_list)
                        vpCLBWriting.setSpinnerNormalList(R.array.clb_level_celpip_score_spinner_list)
                    } else if (languageTest == 2) {
                        //IELTS
                        vpCLBSpeaking.setSpinnerList(R.array.clb_ielts_score_spinner_list)
                        vpCLBListening.setSpinnerList(R.array.clb_ielts_score_spinner_list)
                        vpCLBReading.setSpinnerList(R.array.clb_ielts_score_spinner_list)
                        vpCLBWriting.setSpinnerList(R.array.clb_ielts_score_spinner_list)

                        // IELTS uses one level list for speaking and writing, and separate ones
                        // for listening and reading.
                        vpCLBSpeaking.setSpinnerNormalList(R.array.clb_level_ielts_sw_spinner_list)
                        vpCLBListening.setSpinnerNormalList(R.array.clb_level_ielts_listening_spinner_list)
                        vpCLBReading.setSpinnerNormalList(R.array.clb_level_ielts_reading_spinner_list)
                        vpCLBWriting.setSpinnerNormalList(R.array.clb_level_ielts_sw_spinner_list)
                    } else if (languageTest == 3) {
                        //tef
                        vpCLBSpeaking.setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list)
                        vpCLBListening.setSpinnerList(R.array.que_5_tef_listening_spinner_list)
                        vpCLBReading.setSpinnerList(R.array.que_5_tef_reading_spinner_list)
                        vpCLBWriting.setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list)

                        // TEF and TCF share one level list but each uses its own score lists, so
                        // the same position maps to the same CLB level.
                        vpCLBSpeaking.setSpinnerNormalList(R.array.clb_level_tef_tcf_spinner_list)
                        vpCLBListening.setSpinnerNormalList(R.array.clb_level_tef_tcf_spinner_list)
                        vpCLBReading.setSpinnerNormalList(R.array.clb_level_tef_tcf_spinner_list)
                        vpCLBWriting.setSpinnerNormalList(R.array.clb_level_tef_tcf_spinner_list)

                    } else if (languageTest == 4) {
                        //tcf
                        vpCLBSpeaking.setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list)
                        vpCLBListening.setSpinnerList(R.array.que_5_tcf_listening_spinner_list)
                        vpCLBReading.setSpinnerList(R.array.que_5_tcf_reading_spinner_list)
                        vpCLBWriting.setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list)

                        vpCLBSpeaking.setSpinnerNormalList(R.array.clb_level_tef_tcf_spinner_list)
                        vpCLBListening.setSpinnerNormalList(R.array.clb_level_tef_tcf_spinner_list)
                        vpCLBReading.setSpinnerNormalList(R.array.clb_level_tef_tcf_spinner_list)
                        vpCLBWriting.setSpinnerNormalList(R.array.clb_level_tef_tcf_spinner_list)
                    }
                } else {
                    // Disabled layouts are skipped by validateSpinner, so empty skill spinners are
                    // not flagged while no test is chosen.
                    activity?.let { setSpinnerLayoutsEnabled(it, false, vpCLBSpeaking, vpCLBListening, vpCLBReading, vpCLBWriting) }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // The four skill listeners differ only in the flag they set; each clears the results
        // whenever any skill is back at position 0.
        vpCLBSpeaking.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                speakingSelected = position != 0
                validateSpinner(vpCLBSpeaking)
                // Checks the flags of the other three skills as well, so whichever spinner is set
                // last triggers the result.
                if (speakingSelected && listeningSelected && readingSelected && writingSelected) {
                    computeResult() // Wait to compute only all spinners has selected item position other than first
                } else {
                    tvPerResult.text = ""
                    tvResult.text = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        vpCLBListening.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listeningSelected = position != 0
                validateSpinner(vpCLBListening)
                if (speakingSelected && listeningSelected && readingSelected && writingSelected) {
                    computeResult() // Wait to compute only all spinners has selected item position other than first
                } else {
                    tvPerResult.text = ""
                    tvResult.text = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        vpCLBReading.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                readingSelected = position != 0
                validateSpinner(vpCLBReading)
                if (speakingSelected && listeningSelected && readingSelected && writingSelected) {
                    computeResult() // Wait to compute only all spinners has selected item position other than first
                } else {
                    tvPerResult.text = ""
                    tvResult.text = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        vpCLBWriting.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                writingSelected = position != 0
                validateSpinner(vpCLBWriting)
                if (speakingSelected && listeningSelected && readingSelected && writingSelected) {
                    computeResult() // Wait to compute only all spinners has selected item position other than first
                } else {
                    tvPerResult.text = ""
                    tvResult.text = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    // Uses activity!!, so this must only run while the fragment is attached, as it is in
    // onViewCreated.
    fun initInterstitialAd() {
        interstitialAd = loadInterstitialAd(activity!!)
    }

}
