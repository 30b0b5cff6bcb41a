package app.oblelor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.util.AppUtils;
import app.util.ViewUtils;
import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication;
import com.telrivia.canadaimmigrationutility.R;
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout;
import com.telrivia.canadaimmigrationutility.view.CRSResultActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.util.HashMap;

/**
 * Screen state for the calculator: the user's answers, a score for each factor, and the label and
 * result strings, all kept in mutable public fields that also have accessors.
 */
public final class CrsCalculatorFragment extends Fragment {

    public static final class Companion {
        public Companion() {
        }

        /**
         * Every call returns a new fragment with no arguments, so all fields start at their
         * defaults.
         */
        public final CrsCalculatorFragment newInstance() {
            return new CrsCalculatorFragment();
        }
    }

    /**
     * Shared factory instance.
     */
    public static final Companion companion = new Companion();
    /**
     * The int scores and answers start at 0 and return to 0 in resetFields, except retainedScore.
     */
    public int childCount;
    public int foreignLanguageScore;
    public int canadianForeignWorkScore;
    public int bonusPoints;
    public int frenchSkillScore;
    public int grandTotalScore;
    public int jobOfferScore;
    public int languageSkillLevel;
    public int fundsScore;
    public int englishScore;
    public int frenchScore;
    public int ageScore;
    public int educationScore;
    public int firstLanguageScore;
    public int retainedScore;
    public int canadianWorkScore;
    public int nominationScore;
    public int jobScore;
    public int spouseWorkLabelScore;
    public int adjustedScore;
    public int frenchLabelScore;
    /**
     * The boolean answers start as false. resetFields never touches them.
     */
    public boolean hasSpouse;
    public boolean hasSibling;
    public boolean hasRelative;
    public boolean hasStudy;
    public boolean hasMarriage;
    public boolean hasJobOffer;
    public boolean hasArranged;
    public boolean hasAdditionalPoints;
    public boolean frenchTested;
    public boolean eligibilityFlag;
    public boolean hasSpeakingTest;
    public boolean hasListeningTest;
    public boolean hasCertificateOfQualification;
    public boolean hasCanadaHrdSkillsTest;
    public boolean hasDependents;
    public boolean firstSpeakingOk;
    /**
     * age, education and the other answer fields are plain ints. Nothing in this class checks
     * their range.
     */
    public int age;
    // Cache of views looked up by id in the fragment's root view.
    public HashMap m_hashMap;
    public int education;
    public int firstLanguage;
    public int secondLanguage;
    public int secondListeningOk;
    public int canadianWork;
    public int foreignWork;
    public int languageEducationScore;
    public int canadianWorkEducationScore;
    public int languageSkillStatus;
    /**
     * The string fields start as "", so their getters return null only after a setter has been
     * passed null.
     */
    public String coreSubtotalText = "";
    public String ageLabel = "";
    public String educationLabel = "";
    public String languageLabel = "";
    public String ageLabel2 = "";
    public String educationLabel2 = "";
    public String languageHeader = "";
    public String studyLabel = "";
    public String firstLanguageLabel = "";
    public String relativeLabel = "";
    public String canadianWorkLabel = "";
    public String provinceLabel = "";
    public String adjustmentLabel = "";
    public String bonusLabel = "";
    public String jobOfferLabel = "";
    public String dependentLabel = "";
    public String resultOne = "";
    public String resultTwo = "";
    public String resultThree = "";
    public String resultFour = "";
    public String resultFive = "";
    public int secondLanguageScore;
    public int provincialNomination;
    public int certificateScore;
    public int transferability;
    public int totalScore;
    public int studyScore;
    public int foreignWorkEducationScore;
    /**
     * Label and result text fields start empty rather than null. Concatenating one that was never
     * set therefore adds nothing instead of the text null.
     */
    public String workLabel = "";
    public String spouseLabel = "";
    public String nominationLabel = "";
    public String fundsLabel = "";
    public boolean secondSpeakingOk;
    public boolean secondReadingOk;
    public boolean hasSecondSpouse;
    public boolean secondWritingOk;
    /**
     * The label strings start empty, the same "" the listeners store for a question that is back
     * at position 0.
     */
    public String ageAnswer = "";
    public String educationAnswer = "";

    // Replaces the screen with a fresh calculator, which clears all answers.
    public DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The dialog is cancelled before the transaction, so it never outlives the fragment
            // being replaced.
            dialog.cancel();
            FragmentActivity activity = CrsCalculatorFragment.this.getActivity();
            FragmentManager fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
            // Throws NullPointerException when there is no activity or no manager, rather than
            // quietly leaving the answers in place.
            if (fragmentManager == null) {
                throw new NullPointerException();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                transaction.replace(R.id.content_frame, CrsCalculatorFragment.companion.newInstance());
                if (transaction != null) {
                    transaction.commit();
                }
            }
        }
    };

    /**
     * The setters store what they are given without checking it and without recomputing any score.
     * Totals such as grandTotalScore change only when set directly.
     */
    public final void setFirstLanguage(int firstLanguage) {
        this.firstLanguage = firstLanguage;
    }

    public final String getCoreSubtotalText() {
        return coreSubtotalText;
    }

    public final void setSecondLanguage(int secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    public final int getEnglishScore() {
        return englishScore;
    }

    public final void setSecondListeningOk(int secondListeningOk) {
        this.secondListeningOk = secondListeningOk;
    }

    public final int getFrenchScore() {
        return frenchScore;
    }

    // Accepts a value but stores nothing.
    public final void setIgnoredScore(int score) {}

    public final int getAgeScore() {
        return ageScore;
    }

    public final void setSpouseWorkLabelScore(int score) {
        spouseWorkLabelScore = score;
    }

    public final int getJobScore() {
        return jobScore;
    }

    public final void setChildCount(int count) {
        childCount = count;
    }

    public final int getFrenchLabelScore() {
        return frenchLabelScore;
    }

    public final void setLanguageSkillStatus(int languageSkillStatus) {
        this.languageSkillStatus = languageSkillStatus;
    }

    public final int getCanadianWorkScore() {
        return canadianWorkScore;
    }

    public final void setFirstLanguageScore(int score) {
        firstLanguageScore = score;
    }

    public final int getNominationScore() {
        return nominationScore;
    }

    public final void setAdjustedScore(int score) {
        adjustedScore = score;
    }

    public final int getCanadianWork() {
        return canadianWork;
    }

    public final void setRetainedScore(int score) {
        retainedScore = score;
    }

    public final int getForeignWork() {
        return foreignWork;
    }

    public final int getLanguageEducationScore() {
        return languageEducationScore;
    }

    public final int getAge() {
        return age;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache holds views from the current hierarchy. It is emptied here so a later
        // findCachedViewById does not return views from a layout that has been replaced.
        clearViewCache();
    }

    public final int getEducation() {
        return education;
    }

    public final int getFirstLanguage() {
        return firstLanguage;
    }

    public final int getSecondLanguage() {
        return secondLanguage;
    }

    public final int getSecondListeningOk() {
        return secondListeningOk;
    }

    public final String getResultOne() {
        return resultOne;
    }

    public final String getResultTwo() {
        return resultTwo;
    }

    public final String getResultThree() {
        return resultThree;
    }

    public final String getResultFive() {
        return resultFive;
    }

    public final String getResultFour() {
        return resultFour;
    }

    public final String getAgeLabel() {
        return ageLabel;
    }

    public final String getEducationLabel() {
        return educationLabel;
    }

    public final String getLanguageLabel() {
        return languageLabel;
    }

    public final String getAgeLabel2() {
        return ageLabel2;
    }

    public final String getEducationLabel2() {
        return educationLabel2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view returned here is attached to the container later,
        // not by the inflater.
        return inflater.inflate(R.layout.fragment_crscalculator, container, false);
    }

    // Appends the score only when the message is not blank.
    public final String joinMessage(String strMessage, String strScore) {
        // The score is added after the message, with no separator in between.
        return !StringsKt.trim(strMessage).toString().equals("") ? strMessage + strScore : strMessage;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With a null inflater no menu items are added.
        if (inflater != null) {
            inflater.inflate(R.menu.main, menu);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listeners and the submit button are wired up every time the view is created.
        // firstSpeakingOk is then forced back to false, so a recreated view never keeps an earlier
        // value.
        super.onViewCreated(view, savedInstanceState);
        setupSpinnerListeners();
        setupSubmitButton();
        this.firstSpeakingOk = false;
    }

    /**
     * Flags the row as answered or not, depending on its spinner position. It may also scroll the
     * form when hasDependents is false.
     */
    public final void updateSpinnerState(VPLinearLayout view) {
        boolean selected = true;
        if (!this.hasDependents) {
            ((ScrollView) findCachedViewById(R.id.scrollView)).post(new Runnable() {
                @Override
                public final void run() {
                    ((ScrollView) CrsCalculatorFragment.this.findCachedViewById(R.id.scrollView)).fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        Spinner spinner = view.getSpinner();
        // A missing spinner counts as a valid selection. Only a spinner sitting on position 0, the
        // first entry, is marked as not selected.
        if (spinner == null || spinner.getSelectedItemPosition() != 0) {
            view.setSpinnerSelectedSuccssfully(selected);
        } else {
            selected = false;
            view.setSpinnerSelectedSuccssfully(selected);
        }
    }

    public final String getLanguageHeader() {
        return languageHeader;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer itemId = item != null ? Integer.valueOf(item.getItemId()) : null;
        // A null item or any id other than the clear action goes to the superclass unchanged.
        if (itemId == null || itemId.intValue() != R.id.action_clear_ques) {
            return super.onOptionsItemSelected(item);
        }
        AppUtils.Utils utils = AppUtils.utils;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Throws NullPointerException when there is no activity, because the confirmation dialog
            // needs an activity.
            throw new NullPointerException();
        }
        String message = getResources().getString(R.string.txt_alert_message_clear_ques);
        // clearListener runs only if the user confirms. Returning true marks the item as handled.
        utils.showConfirmDialog(activity, message, this.clearListener);
        return true;
    }

    public final String getStudyLabel() {
        return studyLabel;
    }

    /**
     * Looks up views through the cache in m_hashMap. The map is created on first use, so a cleared
     * or new fragment needs no setup.
     */
    public View findCachedViewById(int id) {
        if (this.m_hashMap == null) {
            this.m_hashMap = new HashMap();
        }
        View view = (View) this.m_hashMap.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            // With no root view, null is returned and nothing is cached, so a later call once the
            // view exists will still find the view.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            // A null result from findViewById is also stored. Because get cannot tell a stored
            // null from a missing key, that id is looked up again on the next call.
            this.m_hashMap.put(Integer.valueOf(id), view);
        }
        return view;
    }

    // The lookups written as findViewById go through the same cache.
    public View findViewById(int id) {
        return findCachedViewById(id);
    }

    /**
     * Runs the superclass step first, then calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public final String getFirstLanguageLabel() {
        return firstLanguageLabel;
    }

    public final void setForeignLanguageScore(int score) {
        foreignLanguageScore = score;
    }

    public final void setCoreSubtotalText(String coreSubtotalText) {
        this.coreSubtotalText = coreSubtotalText;
    }

    /**
     * Empties the cache but keeps the map itself. Calling this before the map exists does nothing.
     */
    public void clearViewCache() {
        HashMap map = this.m_hashMap;
        if (map != null) {
            map.clear();
        }
    }

    public final String getRelativeLabel() {
        return relativeLabel;
    }

    public final void setEducationScore(int score) {
        educationScore = score;
    }

    public final void setResultOne(String resultOne) {
        this.resultOne = resultOne;
    }

    public final int getForeignLanguageScore() {
        return foreignLanguageScore;
    }

    public final String getCanadianWorkLabel() {
        return canadianWorkLabel;
    }

    public final void setBonusPoints(int points) {
        bonusPoints = points;
    }

    public final void setResultTwo(String resultTwo) {
        this.resultTwo = resultTwo;
    }

    public final boolean getHasListeningTest() {
        return hasListeningTest;
    }

    public final String getProvinceLabel() {
        return provinceLabel;
    }

    public final void setFrenchSkillScore(int score) {
        frenchSkillScore = score;
    }

    public final void setResultThree(String resultThree) {
        this.resultThree = resultThree;
    }

    public final boolean getHasCertificateOfQualification() {
        return hasCertificateOfQualification;
    }

    public final String getAdjustmentLabel() {
        return adjustmentLabel;
    }

    public final void setCanadianForeignWorkScore(int score) {
        canadianForeignWorkScore = score;
    }

    public final void setResultFive(String resultFive) {
        this.resultFive = resultFive;
    }

    public final void setHasListeningTest(boolean hasListeningTest) {
        this.hasListeningTest = hasListeningTest;
    }

    public final boolean getHasSpeakingTest() {
        return hasSpeakingTest;
    }

    public final String getBonusLabel() {
        return bonusLabel;
    }

    public final void setGrandTotalScore(int score) {
        grandTotalScore = score;
    }

    public final void setResultFour(String resultFour) {
        this.resultFour = resultFour;
    }

    public final void setHasCertificateOfQualification(boolean hasCertificateOfQualification) {
        this.hasCertificateOfQualification = hasCertificateOfQualification;
    }

    public final boolean getHasCanadaHrdSkillsTest() {
        return hasCanadaHrdSkillsTest;
    }

    public final String getJobOfferLabel() {
        return jobOfferLabel;
    }

    public final void setCanadianWorkEducationScore(int canadianWorkEducationScore) {
        this.canadianWorkEducationScore = canadianWorkEducationScore;
    }

    public final void setAgeLabel(String label) {
        ageLabel = label;
    }

    public final void setHasSpeakingTest(boolean value) {
        hasSpeakingTest = value;
    }

    public final int getEducationScore() {
        return educationScore;
    }

    public final String getDependentLabel() {
        return dependentLabel;
    }

    public final void setJobOfferScore(int score) {
        jobOfferScore = score;
    }

    public final void setEducationLabel(String label) {
        educationLabel = label;
    }

    public final void setHasCanadaHrdSkillsTest(boolean hasCanadaHrdSkillsTest) {
        this.hasCanadaHrdSkillsTest = hasCanadaHrdSkillsTest;
    }

    public final int getBonusPoints() {
        return bonusPoints;
    }

    public final boolean getHasSibling() {
        return hasSibling;
    }

    public final void setLanguageSkillLevel(int level) {
        languageSkillLevel = level;
    }

    public final void setLanguageLabel(String label) {
        languageLabel = label;
    }

    public final void setHasStudy(boolean value) {
        hasStudy = value;
    }

    public final int getFrenchSkillScore() {
        return frenchSkillScore;
    }

    public final int getSpouseWorkLabelScore() {
        return spouseWorkLabelScore;
    }

    public final void setFundsScore(int score) {
        fundsScore = score;
    }

    public final void setAgeLabel2(String label) {
        ageLabel2 = label;
    }

    public final void setHasMarriage(boolean value) {
        hasMarriage = value;
    }

    public final int getCanadianForeignWorkScore() {
        return canadianForeignWorkScore;
    }

    public final int getChildCount() {
        return childCount;
    }

    public final void setEnglishScore(int score) {
        englishScore = score;
    }

    public final void setEducationLabel2(String label) {
        educationLabel2 = label;
    }

    public final void setHasRelative(boolean value) {
        hasRelative = value;
    }

    public final int getGrandTotalScore() {
        return grandTotalScore;
    }

    public final int getLanguageSkillStatus() {
        return languageSkillStatus;
    }

    public final void setFrenchScore(int score) {
        frenchScore = score;
    }

    public final void setLanguageHeader(String languageHeader) {
        this.languageHeader = languageHeader;
    }

    public final void setHasJobOffer(boolean value) {
        hasJobOffer = value;
    }

    public final int getCanadianWorkEducationScore() {
        return canadianWorkEducationScore;
    }

    public final int getFirstLanguageScore() {
        return firstLanguageScore;
    }

    public final void setAgeScore(int score) {
        ageScore = score;
    }

    public final void setStudyLabel(String studyLabel) {
        this.studyLabel = studyLabel;
    }

    public final void setHasAdditionalPoints(boolean value) {
        hasAdditionalPoints = value;
    }

    public final boolean getHasStudy() {
        return hasStudy;
    }

    public final int getAdjustedScore() {
        return adjustedScore;
    }

    public final void setJobScore(int score) {
        jobScore = score;
    }

    public final void setFirstLanguageLabel(String firstLanguageLabel) {
        this.firstLanguageLabel = firstLanguageLabel;
    }

    public final void setFrenchTested(boolean value) {
        frenchTested = value;
    }

    public final boolean getHasMarriage() {
        return hasMarriage;
    }

    public final int getRetainedScore() {
        return retainedScore;
    }

    public final void setFrenchLabelScore(int score) {
        frenchLabelScore = score;
    }

    public final void setRelativeLabel(String relativeLabel) {
        this.relativeLabel = relativeLabel;
    }

    public final void setHasArranged(boolean value) {
        hasArranged = value;
    }

    public final boolean getHasRelative() {
        return hasRelative;
    }

    public final boolean getHasSpouse() {
        return hasSpouse;
    }

    public final void setCanadianWorkScore(int score) {
        canadianWorkScore = score;
    }

    public final void setCanadianWorkLabel(String canadianWorkLabel) {
        this.canadianWorkLabel = canadianWorkLabel;
    }

    public final void setEligibilityFlag(boolean value) {
        eligibilityFlag = value;
    }

    public final boolean getHasJobOffer() {
        return hasJobOffer;
    }

    public final boolean getFirstSpeakingOk() {
        return firstSpeakingOk;
    }

    public final void setNominationScore(int score) {
        nominationScore = score;
    }

    public final void setProvinceLabel(String provinceLabel) {
        this.provinceLabel = provinceLabel;
    }

    /**
     * Set from outside this class, and cleared in onViewCreated.
     */
    public final void setFirstSpeakingOk(boolean firstSpeakingOk) {
        this.firstSpeakingOk = firstSpeakingOk;
    }

    public final boolean getHasAdditionalPoints() {
        return hasAdditionalPoints;
    }

    // Resets the answers and scores; retainedScore keeps its value.
    public final void resetFields() {
        this.age = 0;
        this.education = 0;
        this.firstLanguage = 0;
        this.secondLanguage = 0;
        this.secondListeningOk = 0;
        this.canadianWork = 0;
        this.foreignWork = 0;
        this.languageEducationScore = 0;
        this.canadianWorkEducationScore = 0;
        this.languageSkillStatus = 0;
        this.childCount = 0;
        this.foreignLanguageScore = 0;
        this.canadianForeignWorkScore = 0;
        this.bonusPoints = 0;
        this.frenchSkillScore = 0;
        this.grandTotalScore = 0;
        this.jobOfferScore = 0;
        this.languageSkillLevel = 0;
        this.fundsScore = 0;
        this.englishScore = 0;
        this.frenchScore = 0;
        this.ageScore = 0;
        this.educationScore = 0;
        this.firstLanguageScore = 0;
        this.canadianWorkScore = 0;
        this.nominationScore = 0;
        this.jobScore = 0;
        this.spouseWorkLabelScore = 0;
        this.adjustedScore = 0;
        this.frenchLabelScore = 0;
        this.transferability = 0;
    }

    public final void setCanadianWork(int canadianWork) {
        this.canadianWork = canadianWork;
    }

    public final void setAdjustmentLabel(String adjustmentLabel) {
        this.adjustmentLabel = adjustmentLabel;
    }

    /**
     * hasDependents decides whether updateSpinnerState scrolls the form.
     */
    public final void setHasDependents(boolean hasDependents) {
        this.hasDependents = hasDependents;
    }

    public final boolean getFrenchTested() {
        return frenchTested;
    }

    /**
     * Each click recomputes every score from the current spinner state and then opens the result
     * page. Nothing is cached between clicks.
     */
    public final void setupSubmitButton() {
        ((Button) this.findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CrsCalculatorFragment fragment = CrsCalculatorFragment.this;
                // This runs before any score is set. Several scores below are only set on some
                // branches, such as the job offer, the French bonus and the foreign-experience
                // combinations. On a skipped branch they keep whatever this reset leaves.
                fragment.resetFields();
                // Analytics is logged at most once per fragment, and only when online. An offline
                // click does not set the flag, so a later online click still logs.
                if (!fragment.getHasAdjusted()) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity == null) {
                        // This throws only while the event is still unlogged and the fragment has
                        // no activity. Once the flag is set, later clicks skip this check and
                        // reach the null guard before startActivity.
                        throw new NullPointerException();
                    }
                    if (AppUtils.utils.isOnline(activity)) {
                        fragment.setHasAdjusted(true);
                        Bundle params = new Bundle();
                        params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""));
                        // This is Unix time in whole seconds. For example, 1234567 ms becomes
                        // "1234".
                        params.putString("timestamp", "" + System.currentTimeMillis() / 1000);
                        FirebaseAnalytics analytics = CanadaImmigrationUtilityApplication.Companion.getFirebaseAnalytics();
                        if (analytics != null) {
                            analytics.logEvent("CRS", params);
                        }
                    }
                }
                // isFirstLoad picks getScoreWithSpouse or getScoreWithOutSpouse for all five core
                // reads. Mixing the two variants would blend two scales in one subtotal.
                if (fragment.isFirstLoad()) {
                    fragment.setFirstListeningOk(((VPLinearLayout) fragment.findViewById(R.id.vpQ3Age)).getScoreWithSpouse());
                    fragment.setFirstReadingOk(((VPLinearLayout) fragment.findViewById(R.id.vpQ4Education)).getScoreWithSpouse());
                    // The first-language total is the sum of the four skill scores from the same
                    // variant.
                    fragment.setFirstLanguage(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLSpeaking)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLListening)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLReading)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLWriting)).getScoreWithSpouse());
                    // The second-language total is summed the same way. It is capped only after
                    // these reads.
                    fragment.setSecondLanguage(((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLSpeaking)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLListening)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLReading)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLWriting)).getScoreWithSpouse());
                    fragment.setSpouseEducation(((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getScoreWithSpouse());
                } else {
                    fragment.setFirstListeningOk(((VPLinearLayout) fragment.findViewById(R.id.vpQ3Age)).getScoreWithOutSpouse());
                    fragment.setFirstReadingOk(((VPLinearLayout) fragment.findViewById(R.id.vpQ4Education)).getScoreWithOutSpouse());
                    fragment.setFirstLanguage(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLSpeaking)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLListening)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLReading)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLWriting)).getScoreWithOutSpouse());
                    fragment.setSecondLanguage(((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLSpeaking)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLListening)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLReading)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLWriting)).getScoreWithOutSpouse());
                    fragment.setSpouseEducation(((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getScoreWithOutSpouse());
                }

                // These views are read again with getNormalScore. That keeps these values apart
                // from the spouse-dependent totals set above.
                fragment.setFoLScore(((VPLinearLayout) fragment.findViewById(R.id.vpQ4cCanDegreeLevel)).getNormalScore());
                fragment.setJobOffer(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLSpeaking)).getNormalScore());
                fragment.setProvincialNomination(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLListening)).getNormalScore());
                fragment.setSkillTransfer(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLReading)).getNormalScore());
                fragment.setAdditionalPoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLWriting)).getNormalScore());
                // With a spouse or partner the second-language total is capped at 22. For
                // example, 6+6+6+6=24 is stored as 22; without one its maximum is 24.
                if (fragment.isFirstLoad() && fragment.getSecondLanguage() > 22) {
                    fragment.setSecondLanguage(22);
                }

                fragment.setIgnoredScore(((VPLinearLayout) fragment.findViewById(R.id.vpQ9CertificateProvince)).getNormalScore());
                fragment.setSpouseEducationScore(((VPLinearLayout) fragment.findViewById(R.id.vpQ11SpEducation)).getNormalScore());
                fragment.setSkillCertificateScore(((VPLinearLayout) fragment.findViewById(R.id.vpQ12SpCanExperience)).getNormalScore());
                fragment.setQuestionCount(((VPLinearLayout) fragment.findViewById(R.id.vpQ13SpFOLSpeaking)).getNormalScore() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ13SpFOLListening)).getNormalScore() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ13SpFOLReading)).getNormalScore() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ13SpFOLWriting)).getNormalScore());
                // The spouse subtotal is the sum of the three spouse values, so all three must be
                // set before this line.
                fragment.setSpouseWork(fragment.getCanadianWork() + fragment.getForeignWork() + fragment.getSpouseLanguage());

                // Official language proficiency and education
                Spinner spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ4Education)).getSpinner();
                // A missing spinner gives a null position, which matches no group, so this score
                // keeps its reset value. Groups are positions 1–2, 3–5 and 6–8. Position 0 or
                // anything above 8 also leaves it unset.
                Integer position = spinner != null ? spinner.getSelectedItemPosition() : null;
                if (position != null && position == 1 || position != null && position == 2) {
                    fragment.setFundsScore(0);
                } else if (position != null && position == 3 || position != null && position == 4 || position != null && position == 5) {
                    // For positions 3–5, any of the four levels below 7 gives 0. Otherwise any
                    // level below 9 gives 13, and all at 9 or more gives 25. For example, levels
                    // 9, 9, 8, 9 give 13 here but 25 in the 6–8 branch.
                    if (fragment.getMaritalScoreBase() < 7 || fragment.getProvincialNomination() < 7 || fragment.getSkillTransfer() < 7 || fragment.getAdditionalPoints() < 7) {
                        fragment.setFundsScore(0);
                    } else if (fragment.getMaritalScoreBase() < 9 || fragment.getProvincialNomination() < 9 || fragment.getSkillTransfer() < 9 || fragment.getAdditionalPoints() < 9) {
                        fragment.setFundsScore(13);
                    } else {
                        fragment.setFundsScore(25);
                    }
                } else if (position != null && position == 6 || position != null && position == 7 || position != null && position == 8) {
                    if (fragment.getMaritalScoreBase() < 7 || fragment.getProvincialNomination() < 7 || fragment.getSkillTransfer() < 7 || fragment.getAdditionalPoints() < 7) {
                        fragment.setFundsScore(0);
                    } else if (fragment.getMaritalScoreBase() >= 9 && fragment.getProvincialNomination() >= 9 && fragment.getSkillTransfer() >= 9 && fragment.getAdditionalPoints() >= 9) {
                        fragment.setFundsScore(50);
                    } else {
                        fragment.setFundsScore(25);
                    }
                }

                // Canadian work experience and education
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ4Education)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                if (position != null && position == 1 || position != null && position == 2) {
                    fragment.setForeignWorkBase(0);
                } else if (position != null && position == 3 || position != null && position == 4 || position != null && position == 5) {
                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    // Canadian-experience position 0 or 1 gives nothing and position 2 gives the
                    // middle value. Every other case, including a missing spinner, falls to the
                    // highest value.
                    if (position != null && position == 0 || position != null && position == 1) {
                        fragment.setForeignWorkBase(0);
                    } else if (position != null && position == 2) {
                        fragment.setForeignWorkBase(13);
                    } else {
                        fragment.setForeignWorkBase(25);
                    }
                } else if (position != null && position == 6 || position != null && position == 7 || position != null && position == 8) {
                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && position == 0 || position != null && position == 1) {
                        fragment.setForeignWorkBase(0);
                    } else if (position != null && position == 2) {
                        fragment.setForeignWorkBase(25);
                    } else {
                        fragment.setForeignWorkBase(50);
                    }
                }

                // The two education parts are capped together at 50. For example, 25+50=75 is
                // stored as 50.
                if (fragment.getLanguageSkillCount() + fragment.getLanguageSkillLevel() > 50) {
                    fragment.setRawScore(50);
                } else {
                    fragment.setRawScore(fragment.getLanguageSkillCount() + fragment.getLanguageSkillLevel());
                }

                // Foreign work experience combined with language and with Canadian experience
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iiExperience)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // Foreign-experience position 1 zeroes both parts. Positions 2–3 use the 13/25
                // scale and position 4 uses the 25/50 scale. Position 0, anything above 4, or a
                // missing spinner leaves both parts at their reset values.
                if (position != null && position == 1) {
                    fragment.setSpouseFactor(0);
                    fragment.setMaritalScore(0);
                } else if (position != null && position == 2 || position != null && position == 3) {
                    // The full value needs all four levels at 9 or more. All at 7 or more with any
                    // below 9 gives the half value, and any level below 7 gives 0.
                    if (fragment.getMaritalScoreBase() >= 7 && fragment.getProvincialNomination() >= 7 && fragment.getSkillTransfer() >= 7 && fragment.getAdditionalPoints() >= 7) {
                        if (fragment.getMaritalScoreBase() >= 9 && fragment.getProvincialNomination() >= 9 && fragment.getSkillTransfer() >= 9 && fragment.getAdditionalPoints() >= 9) {
                            fragment.setSpouseFactor(25);
                        } else {
                            fragment.setSpouseFactor(13);
                        }
                    } else {
                        fragment.setSpouseFactor(0);
                    }

                    // The second part depends only on the Canadian-experience spinner. A missing
                    // spinner falls to the else and takes the highest value.
                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && position == 0 || position != null && position == 1) {
                        fragment.setMaritalScore(0);
                    } else if (position != null && position == 2) {
                        fragment.setMaritalScore(13);
                    } else {
                        fragment.setMaritalScore(25);
                    }
                } else if (position != null && position == 4) {
                    if (fragment.getMaritalScoreBase() >= 7 && fragment.getProvincialNomination() >= 7 && fragment.getSkillTransfer() >= 7 && fragment.getAdditionalPoints() >= 7) {
                        if (fragment.getMaritalScoreBase() >= 9 && fragment.getProvincialNomination() >= 9 && fragment.getSkillTransfer() >= 9 && fragment.getAdditionalPoints() >= 9) {
                            fragment.setSpouseFactor(50);
                        } else {
                            fragment.setSpouseFactor(25);
                        }
                    } else {
                        fragment.setSpouseFactor(0);
                    }

                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && position == 0 || position != null && position == 1) {
                        fragment.setMaritalScore(0);
                    } else if (position != null && position == 2) {
                        fragment.setMaritalScore(25);
                    } else {
                        fragment.setMaritalScore(50);
                    }
                }

                // The two foreign-work parts are capped together at 50. For example, 25+50=75 is
                // stored as 50.
                if (fragment.getEnglishScore() + fragment.getFrenchScore() > 50) {
                    fragment.setFundsFromSpouse(50);
                } else {
                    fragment.setFundsFromSpouse(fragment.getEnglishScore() + fragment.getFrenchScore());
                }

                // Certificate of qualification
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ7CanCertificate)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // The certificate only counts at position 2, and only with all four levels at 5 or
                // more. All at 7 or more gives 50, otherwise 25. A missing spinner gives 0.
                if (position == null || position != 2 || fragment.getMaritalScoreBase() < 5 || fragment.getProvincialNomination() < 5 || fragment.getSkillTransfer() < 5 || fragment.getAdditionalPoints() < 5) {
                    fragment.setSkillScore(0);
                } else if (fragment.getMaritalScoreBase() < 7 || fragment.getProvincialNomination() < 7 || fragment.getSkillTransfer() < 7 || fragment.getAdditionalPoints() < 7) {
                    fragment.setSkillScore(25);
                } else {
                    fragment.setSkillScore(50);
                }

                fragment.setSkillSubtotal(fragment.getLanguageSkillGrade() + fragment.getBonusPoints() + fragment.getSkillScore());
                // The skill-transferability subtotal is clamped to 100 when getSumScoreBase
                // exceeds 100. The test reads that getter after the setter above has run.
                if (fragment.getSumScoreBase() > 100) {
                    fragment.setSkillSubtotal(100);
                }

                // Degree position 2 gives 15 and position 3 gives 30. Every other position, or no
                // spinner, gives 0.
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ4cCanDegreeLevel)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                if (position != null && position == 2) {
                    fragment.setStudyScore(15);
                } else if (position != null && position == 3) {
                    fragment.setStudyScore(30);
                } else {
                    fragment.setStudyScore(0);
                }

                // The additional-points total is built by adding each part right after that part
                // is set. The order is study, job-offer base, nomination, French bonus, then
                // relative. A setter moved below its add would drop that part from the total.
                fragment.setAdjustedScore(fragment.getStudyScore());
                fragment.setTransferability(fragment.getTransferability() + fragment.getStudyScore());
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ8JobOffer)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // The job-offer score is only assigned when the job-offer spinner is at position
                // 2. NOC position 1 gives 200, position 2 gives 50, and anything else gives 0.
                // Other job-offer answers keep the reset value.
                if (position != null && position == 2) {
                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ8aJobOfferNOC)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && position == 1) {
                        fragment.setProvincialNominationScore(200);
                    } else if (position != null && position == 2) {
                        fragment.setProvincialNominationScore(50);
                    } else {
                        fragment.setProvincialNominationScore(0);
                    }
                }

                fragment.setTransferability(fragment.getTransferability() + fragment.getNominationBase());
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ9CertificateProvince)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // Only position 2 earns the 600 points. Every other answer, including a missing
                // spinner, sets 0 explicitly.
                if (position != null && position == 2) {
                    fragment.setNominationScore(600);
                } else {
                    fragment.setNominationScore(0);
                }

                fragment.setTransferability(fragment.getTransferability() + fragment.getNominationScore());

                // French-language skills: test positions 3 and 4 take the French route, 1 and 2 the English one
                IntRange range;
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                // Test positions 3 and 4 skip the first path and go straight to the second path
                // below. Positions 1 and 2 run the first path. Any other position, or no spinner,
                // leaves the bonus at whatever the reset left.
                frenchBonus:
                {
                    if (spinner == null || spinner.getSelectedItemPosition() != 3) {
                        spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        if (spinner == null || spinner.getSelectedItemPosition() != 4) {
                            spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                            if (spinner == null || spinner.getSelectedItemPosition() != 1) {
                                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                                if (spinner == null || spinner.getSelectedItemPosition() != 2) {
                                    break frenchBonus;
                                }
                            }

                            // The first path also needs the second-language spinner at position 1
                            // or 2. Otherwise it exits with no bonus.
                            spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                            if (spinner == null || spinner.getSelectedItemPosition() != 1) {
                                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                                if (spinner == null || spinner.getSelectedItemPosition() != 2) {
                                    break frenchBonus;
                                }
                            }

                            // IntRange is closed at both ends, so 1..4 accepts positions 1, 2, 3
                            // and 4. A skill at position 0 or 5 fails the whole chain.
                            range = new IntRange(1, 4);
                            spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                            position = spinner != null ? spinner.getSelectedItemPosition() : null;
                            if (position != null && range.contains(position.intValue())) {
                                range = new IntRange(1, 4);
                                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLListening)).getSpinner();
                                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                if (position != null && range.contains(position.intValue())) {
                                    range = new IntRange(1, 4);
                                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLReading)).getSpinner();
                                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                    if (position != null && range.contains(position.intValue())) {
                                        range = new IntRange(1, 4);
                                        spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                                        position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                        if (position != null && range.contains(position.intValue())) {
                                            fragment.setSumScore(15);

                                            // As on the second path, the 30-point check runs
                                            // only after the 15-point check has passed. Then all
                                            // four first-language skills must sit in 1..6 for 30
                                            // to replace 15.
                                            range = new IntRange(1, 6);
                                            spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                                            position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                            if (position != null && range.contains(position.intValue())) {
                                                range = new IntRange(1, 6);
                                                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLListening)).getSpinner();
                                                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                                if (position != null && range.contains(position.intValue())) {
                                                    range = new IntRange(1, 6);
                                                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLReading)).getSpinner();
                                                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                                    if (position != null && range.contains(position.intValue())) {
                                                        range = new IntRange(1, 6);
                                                        spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                                                        position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                                        if (position != null && range.contains(position.intValue())) {
                                                            fragment.setSumScore(30);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break frenchBonus;
                        }
                    }

                    // On the second path the order matters. The 30-point check can only run after
                    // all four first-language skills pass 1..4 and the second-language spinner is
                    // at 1 or 2. Then all four second-language skills must sit in 1..6 for 30 to
                    // replace 15.
                    range = new IntRange(1, 4);
                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && range.contains(position.intValue())) {
                        range = new IntRange(1, 4);
                        spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLListening)).getSpinner();
                        position = spinner != null ? spinner.getSelectedItemPosition() : null;
                        if (position != null && range.contains(position.intValue())) {
                            range = new IntRange(1, 4);
                            spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLReading)).getSpinner();
                            position = spinner != null ? spinner.getSelectedItemPosition() : null;
                            if (position != null && range.contains(position.intValue())) {
                                range = new IntRange(1, 4);
                                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                if (position != null && range.contains(position.intValue())) {
                                    fragment.setSumScore(15);
                                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                                    if (spinner == null || spinner.getSelectedItemPosition() != 1) {
                                        spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                                        if (spinner == null || spinner.getSelectedItemPosition() != 2) {
                                            break frenchBonus;
                                        }
                                    }

                                    range = new IntRange(1, 6);
                                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                    if (position != null && range.contains(position.intValue())) {
                                        range = new IntRange(1, 6);
                                        spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLListening)).getSpinner();
                                        position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                        if (position != null && range.contains(position.intValue())) {
                                            range = new IntRange(1, 6);
                                            spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLReading)).getSpinner();
                                            position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                            if (position != null && range.contains(position.intValue())) {
                                                range = new IntRange(1, 6);
                                                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                                                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                                if (position != null && range.contains(position.intValue())) {
                                                    fragment.setSumScore(30);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                fragment.setTransferability(fragment.getTransferability() + fragment.getJobScore());
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ10Relative)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // Only position 2 earns the 15 points. Every other answer sets 0.
                if (position != null && position == 2) {
                    fragment.setFinalScore(15);
                } else {
                    fragment.setFinalScore(0);
                }

                fragment.setTransferability(fragment.getTransferability() + fragment.getTotalScore());
                // The core subtotal adds the five core values after the second-language cap above
                // has been applied.
                fragment.setSiblingCount(fragment.getAge() + fragment.getEducation() + fragment.getFirstLanguage() + fragment.getSecondLanguage() + fragment.getSpouseEducation());
                // This combines the core, spouse and skill-transferability subtotals.
                fragment.setCombinedSubtotal(fragment.getSiblingCount() + fragment.getSpouseWork() + fragment.getSumScoreBase());
                // The grand total is the adjusted score plus the accumulated additional points, so
                // it must run after the last transferability add.
                fragment.setGrandTotal(fragment.getAdjustedScore() + fragment.getTransferability());
                // The markup is built by plain concatenation. Each list line pairs fixed label
                // text with one getter, so changing a getter here changes only the displayed page,
                // not any stored score.
                String html = "<!DOCTYPE html>\n<html>\n<head>\n    <style>\n        h2 {\n            font-size: 1.875em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n        \n        h3 {\n            font-size: 1.200em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n        \n        h4 {\n            font-size: 1.000em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n        \n        p {\n            font-size: 0.875em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n        \n        li {\n            font-size: 0.875em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n    </style>\n</head>\n\n<body>\n    <div class=\"alert alert-info\">\n        <p>All Express Entry candidates get a score out of 1,200, based on the four parts of the Comprehensive Ranking System formula.</p>\n        <p>We invite the highest-ranking candidates from the pool to apply as a permanent resident through regular \u201crounds of invitations.\u201d See what minimum scores have been in the past.</p>\n        <div id=\"core_factors\">\n            <h3><strong>Core/Human capital factors</strong></h3>\n            <ul class=\"list-unstyled\">\n                <li>Age = " + fragment.getAge() + "</li>\n                <li>Level of education =" + fragment.getEducation() + "</li>\n                <li>Study in Canada = " + fragment.getRawScore() + "</li>\n                <li>Official Languages = " + (fragment.getFirstLanguage() + fragment.getSecondLanguage()) + "\n                    <ul class=\"lst-no-blt\">\n                        <li><em>First Official Language</em> = " + fragment.getFirstLanguage() + "</li>\n                        <li><em>Second Official Language</em> = " + fragment.getSecondLanguage() + "</li>\n                    </ul>\n                </li>\n                <li>Canadian work experience = " + fragment.getSpouseEducation() + "</li>\n            </ul>\n            <p><strong>Subtotal - Core/Human capital factors</strong> = " + fragment.getSiblingCount() + "</p>\n        </div>\n        <div id=\"spouse_factors\">\n            <hr>\n            <h3>Spouse factors</h3>\n            <ul class=\"list-unstyled\">\n                <li>Level of education = " + fragment.getCanadianWork() + "</li>\n                <li>First Official Languages = " + fragment.getSpouseLanguage() + "</li>\n                <li>Canadian work experience = " + fragment.getForeignWork() + "</li>\n            </ul>\n            <p><strong>Subtotal - Spouse factors</strong> = " + fragment.getSpouseWork() + "</p>\n        </div>\n        <div id=\"skill_factors\">\n            <hr>\n            <h3>Skill transferability factors</h3>\n            <h4>Education</h4>\n            <ul class=\"list-unstyled\">\n                <li>A) Official Language proficiency and education = " + fragment.getLanguageSkillCount() + "</li>\n                <li>B) Canadian work experience and education = " + fragment.getLanguageSkillLevel() + "</li>\n            </ul>\n            <p><em>Subtotal</em> = " + fragment.getLanguageSkillGrade() + "</p>\n            <h4>Foreign work experience</h4>\n            <ul class=\"list-unstyled\">\n                <li>A) Official Language proficiency and foreign work experience = " + fragment.getEnglishScore() + "</li>\n                <li>B) Canadian and foreign work experience = " + fragment.getFrenchScore() + "</li>\n            </ul>\n            <p><em>Subtotal</em> = " + fragment.getBonusPoints() + "</p>\n            <p><em>Certificate of qualification</em> = " + fragment.getSkillScore() + "</p>\n            <p><strong>Subtotal Skill transferability factors</strong> = " + fragment.getSumScoreBase() + "</p>\n        </div>\n        <div id=\"bonus_factors\"></div>\n\n        <div id=\"totals\">\n            <hr>\n            <h3>Comprehensive Ranking System formula</h3>\n            <p><strong>Subtotal Core/Human capital + Spouse factors + Skill transferability</strong> = " + fragment.getAdjustedScore() + "</p>\n            <p>Provincial nomination = " + fragment.getNominationScore() + "</p>\n            <p>Job offer = " + fragment.getNominationBase() + "</p>\n            <p>Study in Canada = " + fragment.getStudyScore() + "</p>\n            <p>Sibling in Canada = " + fragment.getTotalScore() + "</p>\n            <p>French-language skills = " + fragment.getJobScore() + "</p>\n            <p><strong>Subtotal Additional points</strong> = " + fragment.getTransferability() + "</p>\n            <h3><strong>Grand total</strong> = " + fragment.getSumScore() + "</h3>\n        </div>\n    </div>\n</body>\n</html>";
                // The share text is built in a fixed order. Each joinMessage call pairs one label
                // field with an arrow and a value followed by a blank line.
                String message = "My CRS Points: \n\n" + fragment.getAgeLabel() +
                        fragment.getEducationLabel() + fragment.getLanguageLabel() +
                        fragment.joinMessage(fragment.getWorkLabel(), " -> " + fragment.getAge() + "\n\n") +
                        fragment.joinMessage(fragment.getSpouseLabel(), " -> " + fragment.getEducation() + "\n\n") +
                        fragment.getNominationLabel() + fragment.joinMessage(fragment.getStudyLabel(), " -> " + fragment.getRawScore() + "\n\n") + fragment.joinMessage(fragment.getFundsLabel(), " -> " + fragment.getFirstLanguage() + "\n\n") +
                        fragment.joinMessage(fragment.getRelativeLabel(), " -> " + fragment.getSecondLanguage() + "\n\n") + fragment.joinMessage(fragment.getSiblingLabel(), " -> " + fragment.getSpouseEducation() + "\n\n") + fragment.getProvinceLabel() +
                        fragment.joinMessage(fragment.getAdjustmentLabel(), " -> " + fragment.getSkillScore() + "\n\n") + fragment.getSkillLabel() +
                        fragment.joinMessage(fragment.getJobOfferLabel(), " -> " + fragment.getNominationBase() + "\n\n") +
                        fragment.joinMessage(fragment.getDependentLabel(), " -> " + fragment.getNominationScore() + "\n\n") +
                        fragment.joinMessage(fragment.getResultOne(), " -> " + fragment.getTotalScore() + "\n\n") +
                        fragment.joinMessage(fragment.getResultTwo(), " -> " + fragment.getCanadianWork() + "\n\n") +
                        fragment.joinMessage(fragment.getResultThree(), " -> " + fragment.getForeignWork() + "\n\n") +
                        fragment.getResultFour() + fragment.joinMessage(fragment.getResultFive(), " -> " + fragment.getSpouseLanguage() + "\n\n") +
                        "Official Language proficiency and education -> " + fragment.getLanguageSkillCount() + "\n\n" +
                        "Canadian work experience and education -> " + fragment.getLanguageSkillLevel() + "\n\n" +
                        "Official Language proficiency and foreign work experience -> " + fragment.getEnglishScore() + "\n\n" +
                        "Canadian and foreign work experience -> " + fragment.getFrenchScore() + "\n\n" +
                        "French-language skills -> " + fragment.getJobScore() + "\n\n" +
                        "Grand total = " + fragment.getSumScore();
                // Both the markup and the share text are passed as extras under these two keys.
                Intent intent = new Intent(fragment.getActivity(), CRSResultActivity.class);
                intent.putExtra("intent_key_crs_result", html);
                intent.putExtra("intent_key_crs_share_message", message);
                Activity activity = fragment.getActivity();
                // If the fragment has no activity by now, every score has been computed but no
                // result page opens.
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }
        });
    }

    public final void setSkillCertificateScore(int foreignWork) {
        this.foreignWork = foreignWork;
    }

    public final void setBonusLabel(String bonusLabel) {
        this.bonusLabel = bonusLabel;
    }

    public final void setHasSpouse2(boolean hasSpouse) {
        this.hasAdditionalPoints = hasSpouse;
    }

    /**
     * Registers one item-selected listener per question wrapper, and each listener looks its views
     * up again when it runs. A Spinner reports its initial selection once it is laid out, so each
     * listener normally runs once with its starting position soon after registration.
     */
    public final void setupSpinnerListeners() {
        Spinner maritalStatusSpinner = ((VPLinearLayout) findViewById(R.id.vpQ1MarriageStatus)).getSpinner();
        // A wrapper without a spinner gets no listener, and the questions that follow it are then
        // not opened or closed by it.
        if (maritalStatusSpinner != null) {
            maritalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // onNothingSelected fires when a spinner loses its selection, for example when
                    // its adapter becomes empty. Every question in this method reacts the same
                    // way, by calling resetFields.
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each listener passes its own wrapper to updateSpinnerState before changing
                    // anything else.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ1MarriageStatus));
                    // Every marital-status change clears the eligibility flag. In this method only
                    // the spouse-come listener at position 2 sets it back to true.
                    setEligibilityFlag(false);

                    if (position == 0) {
                        setAgeLabel("");

                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            ViewUtils.hideViews(activity, findViewById(R.id.vpQ2iSpCitizen), findViewById(R.id.vpQ3Age));

                        }

                    } else {

                        // Positions 2 and 5 open the spouse-citizen question. Every other non-zero
                        // position resets both spouse questions to position 0, hides them, and
                        // then shows the age question directly.
                        if (position == 2 || position == 5) {
                            ViewUtils.show(findViewById(R.id.vpQ2iSpCitizen));
                            Spinner ageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ3Age)).getSpinner();
                            // While age is still at position 0 it stays hidden, so the spouse
                            // question comes first. An age that was already chosen stays visible.
                            if (ageSpinner != null && ageSpinner.getSelectedItemPosition() == 0) {

                                ViewUtils.hide(findViewById(R.id.vpQ3Age));

                            } else {
                                ViewUtils.show(findViewById(R.id.vpQ3Age));
                            }
                        } else {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ViewUtils.setSpinnerPositionZero(activity,
                                        findViewById(R.id.vpQ2iSpCitizen), findViewById(R.id.vpQ2iiSpCome));
                            }

                            FragmentActivity hostActivity = getActivity();
                            if (hostActivity != null) {
                                ViewUtils.hideViews(hostActivity,
                                        findViewById(R.id.vpQ2iiSpCome), findViewById(R.id.vpQ2iSpCitizen));
                            }

                            ViewUtils.show(findViewById(R.id.vpQ3Age));
                        }

                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ1MarriageStatus)).getSpinner();
                        // The trailing "\n\n" ends this entry with a blank line. A wrapper without
                        // a spinner writes "null" into the text.
                        setAgeLabel("Marital status = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");

                    }
                }
            });
        }

        Spinner spouseCitizenSpinner = ((VPLinearLayout) findViewById(R.id.vpQ2iSpCitizen)).getSpinner();
        if (spouseCitizenSpinner != null) {
            spouseCitizenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ2iSpCitizen));
                    setEligibilityFlag(false);

                    // Position 0 hides both the spouse-come and age questions. Position 1 opens
                    // spouse-come and holds age back while age is unanswered. Any other position
                    // hides spouse-come and shows age.
                    if (position == 0) {
                        setSpouseLabelCitizen("");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            ViewUtils.hideViews(activity, findViewById(R.id.vpQ2iiSpCome),
                                    findViewById(R.id.vpQ3Age));
                        }
                    } else {
                        if (position == 1) {
                            ViewUtils.show(findViewById(R.id.vpQ2iiSpCome));
                            Spinner ageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ3Age)).getSpinner();
                            if (ageSpinner != null && ageSpinner.getSelectedItemPosition() == 0) {

                                ViewUtils.hide(findViewById(R.id.vpQ3Age));

                            } else {
                                ViewUtils.show(findViewById(R.id.vpQ3Age));
                            }

                        } else {
                            ViewUtils.hide(findViewById(R.id.vpQ2iiSpCome));
                            ViewUtils.show(findViewById(R.id.vpQ3Age));
                        }
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ2iSpCitizen)).getSpinner();
                        setSpouseLabelCitizen("Spouse or common-law partner a citizen or permanent resident of Canada = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
                    }
                }
            });
        }

        Spinner spouseComeSpinner = ((VPLinearLayout) findViewById(R.id.vpQ2iiSpCome)).getSpinner();
        if (spouseComeSpinner != null) {
            spouseComeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ2iiSpCome));

                    // Position 0 clears the answer and hides age again, but leaves the eligibility
                    // flag as it was.
                    if (position == 0) {
                        setSpouseComeAnswer("");
                        ViewUtils.hide(findViewById(R.id.vpQ3Age));
                    } else {
                        if (position == 2) {
                            // Position 2 is the only place that sets the flag. The seven spouse
                            // questions are shown only when isLoaded() is true; otherwise only the
                            // flag changes.
                            setEligibilityFlag(true);

                            if (isLoaded()) {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    ViewUtils.showViews(activity, findViewById(R.id.vpQ11SpEducation),
                                            findViewById(R.id.vpQ12SpCanExperience), findViewById(R.id.vpQ13iSpFOL),
                                            findViewById(R.id.vpQ13SpFOLSpeaking), findViewById(R.id.vpQ13SpFOLListening),
                                            findViewById(R.id.vpQ13SpFOLReading), findViewById(R.id.vpQ13SpFOLWriting));

                                }
                            }
                        } else {
                            setEligibilityFlag(false);

                            // Other positions clear the flag. When isLoaded() is true they also
                            // hide the seven spouse questions and reset them to position 0;
                            // otherwise those questions keep their state.
                            if (isLoaded()) {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    ViewUtils.hideViews(activity, findViewById(R.id.vpQ11SpEducation),
                                            findViewById(R.id.vpQ12SpCanExperience), findViewById(R.id.vpQ13iSpFOL),
                                            findViewById(R.id.vpQ13SpFOLSpeaking), findViewById(R.id.vpQ13SpFOLListening),
                                            findViewById(R.id.vpQ13SpFOLReading), findViewById(R.id.vpQ13SpFOLWriting));

                                }

                                FragmentActivity hostActivity = getActivity();
                                if (hostActivity != null) {
                                    ViewUtils.setSpinnerPositionZero(hostActivity, findViewById(R.id.vpQ11SpEducation),
                                            findViewById(R.id.vpQ12SpCanExperience), findViewById(R.id.vpQ13iSpFOL),
                                            findViewById(R.id.vpQ13SpFOLSpeaking), findViewById(R.id.vpQ13SpFOLListening),
                                            findViewById(R.id.vpQ13SpFOLReading), findViewById(R.id.vpQ13SpFOLWriting));

                                }
                            }
                        }
                        FragmentActivity activity = getActivity();
                        // getActivity() returns null once the fragment is detached, and the label
                        // then shows "null" for the choice.
                        setSpouseComeAnswer("Spouse or common-law partner come with you to Canada = " + (activity != null ? ViewUtils.getSpinnerSelectedItem(activity, findViewById(R.id.vpQ2iiSpCome)) : null) + "\n\n");
                        // Age is shown for every non-zero choice, whichever branch ran above.
                        ViewUtils.show(findViewById(R.id.vpQ3Age));

                    }
                }
            });
        }

        Spinner ageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ3Age)).getSpinner();
        if (ageSpinner != null) {
            ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ3Age));

                    // Education opens only after an age is chosen and closes again when age
                    // returns to position 0. Later questions keep their own visibility.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ3Age)).getSpinner();
                        setWorkLabel("Age = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ4Education)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setWorkLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ4Education)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner educationSpinner = ((VPLinearLayout) findViewById(R.id.vpQ4Education)).getSpinner();
        if (educationSpinner != null) {
            educationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // There is no position-0 case here. Any selection, including the first entry,
                    // shows the Canadian-degree question and writes its text into the label.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ4Education));
                    ((VPLinearLayout) findViewById(R.id.vpQ4bCanDegree)).setLayoutVisibility(View.VISIBLE);
                    Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ4Education)).getSpinner();
                    setNominationLabel("Education = " + (spinner != null ? spinner.getSelectedItem() : null));
                }
            });
        }

        Spinner canadianDegreeSpinner = ((VPLinearLayout) findViewById(R.id.vpQ4bCanDegree)).getSpinner();
        if (canadianDegreeSpinner != null) {
            canadianDegreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ4bCanDegree));

                    // Position 0 hides the level question and the whole llQ5 block. Position 2
                    // asks for the level first and keeps the language block hidden until a level
                    // is picked. Other positions go straight to the language block and reset the
                    // level spinner.
                    if (position == 0) {
                        setOtherLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).setLayoutVisibility(View.GONE);
                        ((LinearLayout) findViewById(R.id.llQ5)).setVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5iFOL)).setLayoutVisibility(View.GONE);
                    } else {
                        if (position == 2) {
                            ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).setLayoutVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.llQ5)).setVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(R.id.vpQ5iFOL)).setLayoutVisibility(View.GONE);
                        } else {
                            ((LinearLayout) findViewById(R.id.llQ5)).setVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(R.id.vpQ5iFOL)).setLayoutVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).setLayoutVisibility(View.GONE);

                            // If the level spinner was elsewhere, setSelection(0) makes its
                            // listener run. That listener shows llQ5 and vpQ5iFOL again and clears
                            // the level label, which matches the state set just above.
                            Spinner levelSpinner = ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).getSpinner();
                            if (levelSpinner != null) {
                                levelSpinner.setSelection(0);
                            }
                        }

                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ4bCanDegree)).getSpinner();
                        setOtherLabel("Canadian degree, diploma or certificate = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
                    }
                }
            });
        }

        Spinner canadianDegreeLevelSpinner = ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).getSpinner();
        if (canadianDegreeLevelSpinner != null) {
            canadianDegreeLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any level choice, including position 0, shows the language block. Only the
                    // label depends on the position.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel));

                    ((LinearLayout) findViewById(R.id.llQ5)).setVisibility(View.VISIBLE);
                    ((VPLinearLayout) findViewById(R.id.vpQ5iFOL)).setLayoutVisibility(View.VISIBLE);

                    Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).getSpinner();
                    setLevelLabel(position != 0 ? "Canadian degree, diploma or certificate level of education = " + (spinner != null ? spinner.getSelectedItem() : null) : "");
                }
            });
        }

        Spinner firstLanguageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iFOL)).getSpinner();
        if (firstLanguageSpinner != null) {
            firstLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5iFOL));

                    // Position 0 hides the test question, the four score questions and the
                    // not-eligible text. Position 2 asks for the test, and the score questions
                    // then follow the test listener. Any other position hides the test and scores
                    // and shows tvNotEligible.
                    if (position == 0) {
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setLayoutVisibility(View.GONE);

                        ((TextView) findViewById(R.id.tvNotEligible)).setVisibility(View.GONE);
                    } else if (position == 2) {
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).setLayoutVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tvNotEligible)).setVisibility(View.GONE);
                    } else {
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).setLayoutVisibility(View.GONE);
                        // If the test spinner was elsewhere, this reset makes its listener run
                        // with position 0. That hides the second-language question and the four
                        // scores and clears the skill line.
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        if (testSpinner != null) {
                            testSpinner.setSelection(0);
                        }
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setLayoutVisibility(View.GONE);


                        ((TextView) findViewById(R.id.tvNotEligible)).setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        Spinner firstLanguageTestSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
        if (firstLanguageTestSpinner != null) {
            firstLanguageTestSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every test change first resets all four first-language score lists to
                    // array_select. A previous test's scores are therefore never left selectable,
                    // and a test position with no matching branch keeps that list.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest));

                    ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setSpinnerList(R.array.array_select);

                    // Position 0 also hides the second-language question, so nothing past the
                    // first-language scores stays open without a test.
                    if (position == 0) {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setLayoutVisibility(View.GONE);

                    } else {

                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setLayoutVisibility(View.VISIBLE);

                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        // selectedExam is null only when the wrapper has no spinner. Null matches
                        // none of the branches below, so the score lists stay at array_select and
                        // no test code is stored.
                        Integer selectedExam = spinner != null ? spinner.getSelectedItemPosition() : null;
                        // Positions 1 to 4 load CELPIP, IELTS, TEF and TCF lists, going by the
                        // R.array names. CELPIP uses one list for all four skills, IELTS has one
                        // list per skill, and TEF and TCF share a list between speaking and
                        // writing.
                        if (selectedExam != null && selectedExam == 1) {
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        } else if (selectedExam != null && selectedExam == 2) {
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setSpinnerList(R.array.que_5_ielts_speaking_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setSpinnerList(R.array.que_5_ielts_listening_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setSpinnerList(R.array.que_5_ielts_reading_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setSpinnerList(R.array.que_5_ielts_writing_spinner_list);
                        } else if (selectedExam != null && selectedExam == 3) {
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setSpinnerList(R.array.que_5_tef_listening_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setSpinnerList(R.array.que_5_tef_reading_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                        } else if (selectedExam != null && selectedExam == 4) {
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setSpinnerList(R.array.que_5_tcf_listening_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setSpinnerList(R.array.que_5_tcf_reading_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                        }

                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);

                        // An English test leaves French as the second language, and the other way round
                        if (selectedExam != null && (selectedExam == 1 || selectedExam == 2)) {
                            ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setSpinnerList(R.array.que_5iii_celpip_ielts_selected_spinner_list);
                            // The stored code decides which tests the second-language listener
                            // offers: TEF or TCF after "eng", CELPIP or IELTS after "fra". A test
                            // position outside 1 to 4 calls neither setter, so the code from the
                            // previous choice stays in place.
                            setTestCode("eng");
                        } else if (selectedExam != null && (selectedExam == 3 || selectedExam == 4)) {
                            ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setSpinnerList(R.array.que_5iii__tef_selected_spinner_list);
                            setTestCode("fra");
                        }
                    }
                }
            });
        }

        Spinner firstSpeakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
        if (firstSpeakingSpinner != null) {
            firstSpeakingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking));
                    setHasSpouse(position != 0);

                    if (getHasSpouse() && getHasJobOffer() && getHasStudy() && getHasCanadianStudy()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                        // The label lists the test, a dash, then speaking, listening, reading and
                        // writing joined by commas. With items "T", "7", "8", "6" and "6" it reads
                        // "First official language(SLRW) = T - 7,8,6,6". A wrapper without a
                        // spinner adds the text "null" through string concatenation.
                        setSkillLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner firstListeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).getSpinner();
        if (firstListeningSpinner != null) {
            firstListeningSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5FOLListening));
                    setHasJobOffer(position != 0);

                    // The skill line and the second-language question are shown only while all
                    // four getters return true. Setting this skill back to position 0 makes its
                    // getter false, which clears the label and hides vpQ5iiiSOL again.
                    if (getHasSpouse() && getHasJobOffer() && getHasStudy() && getHasCanadianStudy()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                        setSkillLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner firstReadingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).getSpinner();
        if (firstReadingSpinner != null) {
            firstReadingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5FOLReading));
                    setHasStudy(position != 0);

                    // Same rule as the listening listener: this reading flag is one of the four
                    // getters checked, so position 0 withdraws the second-language question.
                    if (getHasSpouse() && getHasJobOffer() && getHasStudy() && getHasCanadianStudy()) {

                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                        setSkillLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner firstWritingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).getSpinner();
        if (firstWritingSpinner != null) {
            firstWritingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting));

                    setHasCanadianStudy(position != 0);

                    // Same rule again: the writing flag is one of the four getters checked, so
                    // position 0 hides vpQ5iiiSOL and clears the skill line.
                    if (getHasSpouse() && getHasJobOffer() && getHasStudy() && getHasCanadianStudy()) {

                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                        setSkillLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondLanguageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
        if (secondLanguageSpinner != null) {
            secondLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL));

                    ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setSpinnerList(R.array.array_select);

                    // The four score lists were just reset to array_select. Every path below that
                    // loads no test-specific list leaves them that way, including both early
                    // returns.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Object selectedItem = spinner != null ? spinner.getSelectedItem() : null;
                        // The selected item is compared with the literal "N/A" through equals.
                        // Only an item equal to that exact string takes the skip path, and an item
                        // of another type never does.
                        Boolean isNotApplicable = selectedItem != null ? Boolean.valueOf(selectedItem.equals("N/A")) : null;
                        // When the spinner has no selected item, isNotApplicable stays null and the
                        // listener stops with a NullPointerException instead of taking either
                        // branch below.
                        if (isNotApplicable == null) {
                            throw new NullPointerException();
                        }
                        // "N/A" skips the second-language scores
                        if (isNotApplicable) {
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setLayoutVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setLayoutVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setLayoutVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setLayoutVisibility(View.GONE);

                            ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);

                            // Returning here leaves the four second-language score spinners hidden
                            // and holding the array_select list set above. The two work-experience
                            // questions are shown directly, because no second-language scores will
                            // be asked.
                            return;
                        }

                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setLayoutVisibility(View.VISIBLE);

                        Integer selectedTest;

                        // These codes are the ones the first-language test listener passes to
                        // setTestCode: "eng" after test position 1 or 2, and "fra" after 3 or 4.
                        // If getQuery matches neither, no branch runs and the score lists keep
                        // array_select.
                        if ("eng".equals(getQuery())) {

                            Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                            selectedTest = testSpinner != null ? testSpinner.getSelectedItemPosition() : null;
                            // After an English first test, position 1 loads the TEF lists and
                            // position 2 the TCF lists, going by the R.array names. Any other
                            // position returns with array_select still loaded and the score
                            // spinners visible.
                            if (selectedTest == null || selectedTest != 1) {
                                if (selectedTest == null || selectedTest != 2) {
                                    return;
                                }

                                ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                                ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setSpinnerList(R.array.que_5_tcf_listening_spinner_list);
                                ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setSpinnerList(R.array.que_5_tcf_reading_spinner_list);
                                ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                                return;
                            }

                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setSpinnerList(R.array.que_5_tef_listening_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setSpinnerList(R.array.que_5_tef_reading_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                            return;

                        } else if ("fra".equals(getQuery())) {
                            Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                            selectedTest = testSpinner != null ? testSpinner.getSelectedItemPosition() : null;
                            // After a French first test the offer swaps. Position 1 loads the
                            // single CELPIP list for all four skills and position 2 the per-skill
                            // IELTS lists. Other positions return with array_select.
                            if (selectedTest == null || selectedTest != 1) {
                                if (selectedTest == null || selectedTest != 2) {
                                    return;
                                }

                                ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setSpinnerList(R.array.que_5_ielts_speaking_spinner_list);
                                ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setSpinnerList(R.array.que_5_ielts_listening_spinner_list);
                                ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setSpinnerList(R.array.que_5_ielts_reading_spinner_list);
                                ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setSpinnerList(R.array.que_5_ielts_writing_spinner_list);
                                return;
                            }

                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        }
                    } else {
                        // Position 0 hides the four second-language scores but leaves the
                        // work-experience questions as they were.
                        setSecondLabel("");

                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondSpeakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
        if (secondSpeakingSpinner != null) {
            secondSpeakingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking));

                    setHasArranged(position != 0);

                    // The work-experience questions vpQ6i and vpQ6ii appear only while all four
                    // getters return true. As soon as one is false they are hidden again and the
                    // second-language line is cleared.
                    if (getHasJobOffer2() && getHasArranged() && getHasSibling() && getHasSecondSpouse()) {


                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                        // Same format as the first-language line, except that it starts with the
                        // second-language choice instead of the test name.
                        setSecondLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLabel("");

                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondListeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).getSpinner();
        if (secondListeningSpinner != null) {
            secondListeningSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5SOLListening));

                    setHasRelative(position != 0);

                    if (getHasJobOffer2() && getHasArranged() && getHasSibling() && getHasSecondSpouse()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                        setSecondLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLabel("");

                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondReadingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).getSpinner();
        if (secondReadingSpinner != null) {
            secondReadingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5SOLReading));

                    setHasFunds(position != 0);

                    if (getHasJobOffer2() && getHasArranged() && getHasSibling() && getHasSecondSpouse()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                        setSecondLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLabel("");

                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondWritingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).getSpinner();
        if (secondWritingSpinner != null) {
            secondWritingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting));

                    setHasSecondSpouse(position != 0);

                    // The writing flag set just above is one of the four getters checked, so
                    // position 0 here always hides both work-experience questions.
                    if (getHasJobOffer2() && getHasArranged() && getHasSibling() && getHasSecondSpouse()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                        setSecondLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner canadianExperienceSpinner = ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).getSpinner();
        if (canadianExperienceSpinner != null) {
            canadianExperienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience));

                    // The work questions open one after another: each non-zero answer shows the
                    // next question. Position 0 hides only the next question, not the ones after
                    // it.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).getSpinner();
                        setCanadianWorkLabel("Work experience in Canada = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setCanadianWorkLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner experienceSpinner = ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).getSpinner();
        if (experienceSpinner != null) {
            experienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ6iiExperience));

                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).getSpinner();
                        setWorkExperienceLabel("Work experience = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
                        ((VPLinearLayout) findViewById(R.id.vpQ7CanCertificate)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setWorkExperienceLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ7CanCertificate)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner certificateSpinner = ((VPLinearLayout) findViewById(R.id.vpQ7CanCertificate)).getSpinner();
        if (certificateSpinner != null) {
            certificateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ7CanCertificate));

                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ7CanCertificate)).getSpinner();
                        setCertificateLabel("Certificate of qualification from a Canadian province, territory or federal body = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ8JobOffer)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setCertificateLabel("");

                        ((VPLinearLayout) findViewById(R.id.vpQ8JobOffer)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner jobOfferSpinner = ((VPLinearLayout) findViewById(R.id.vpQ8JobOffer)).getSpinner();
        if (jobOfferSpinner != null) {
            jobOfferSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ8JobOffer));

                    // Position 2 asks for the NOC type before the province question. Any other
                    // non-zero position goes straight to the province question and resets the NOC
                    // spinner.
                    if (position == 0) {
                        setValidOfferLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.GONE);
                    } else {
                        if (position == 2) {
                            ((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC)).setLayoutVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.GONE);
                        } else {
                            ((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC)).setLayoutVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.VISIBLE);

                            Spinner nocSpinner = ((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC)).getSpinner();
                            if (nocSpinner != null) {
                                nocSpinner.setSelection(0);
                            }
                        }

                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ8JobOffer)).getSpinner();
                        setValidOfferLabel("Valid job offer = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
                    }
                }
            });
        }

        Spinner jobOfferNocSpinner = ((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC)).getSpinner();
        if (jobOfferNocSpinner != null) {
            jobOfferNocSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC));

                    // A NOC choice opens the province question, and going back to position 0 hides
                    // it while the job offer still asks for the NOC type (position 2). The reset
                    // from another job offer leaves the province question it opened.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC)).getSpinner();
                        setNocLabel("NOC skill type or level is the job offer = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setNocLabel("");
                        Spinner offerSpinner = ((VPLinearLayout) findViewById(R.id.vpQ8JobOffer)).getSpinner();
                        if (offerSpinner != null && offerSpinner.getSelectedItemPosition() == 2) {
                            ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        Spinner provinceCertificateSpinner = ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).getSpinner();
        if (provinceCertificateSpinner != null) {
            provinceCertificateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince));

                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).getSpinner();
                        setNominationCertificateLabel("Nomination certificate from a province or territory = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ10Relative)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        // Clearing the nomination answer hides the relative question and disables
                        // submit. In this method, submit is enabled only by the relative and
                        // spouse listeners further down.
                        setNominationCertificateLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ10Relative)).setLayoutVisibility(View.GONE);
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);

                        // setHasDependents is updated together with the submit button here, in the
                        // relative listener and in the spouse-test listener.
                        setHasDependents(false);
                    }
                }
            });
        }


        Spinner relativeSpinner = ((VPLinearLayout) findViewById(R.id.vpQ10Relative)).getSpinner();
        if (relativeSpinner != null) {
            relativeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ10Relative));

                    // Any choice past position 0 completes this step. When isFirstLoad() is true,
                    // the spouse education question opens next and submit is left as it was.
                    // Otherwise that question is hidden, submit is enabled and
                    // setHasDependents(true) is recorded right here.
                    if (position != 0) {
                        setHasSpouse2(true);

                        if (isFirstLoad()) {
                            ((VPLinearLayout) findViewById(R.id.vpQ11SpEducation)).setLayoutVisibility(View.VISIBLE);
                        } else {
                            ((VPLinearLayout) findViewById(R.id.vpQ11SpEducation)).setLayoutVisibility(View.GONE);
                            ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);

                            setHasDependents(true);
                        }

                        // The label is written after the branch, so both paths record the answer.
                        // vpQ9CertificateProvince is also forced visible on both paths.
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ10Relative)).getSpinner();
                        setResultOne("Spouse or common law partner have at least one brother or sister living in Canada = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        // Position 0 clears the answer, disables submit and records
                        // setHasDependents(false). vpQ11SpEducation keeps whatever visibility it
                        // already had.
                        setResultOne("");
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                        setHasDependents(false);
                    }
                }
            });
        }

        Spinner spouseEducationSpinner = ((VPLinearLayout) findViewById(R.id.vpQ11SpEducation)).getSpinner();
        if (spouseEducationSpinner != null) {
            spouseEducationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ11SpEducation));

                    // A spouse education choice opens the spouse Canadian-experience question;
                    // position 0 hides only that next question.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ11SpEducation)).getSpinner();
                        setEducationLabelSp("Spouse or common-law partner's level of education = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ12SpCanExperience)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setEducationLabelSp("");
                        ((VPLinearLayout) findViewById(R.id.vpQ12SpCanExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner spouseExperienceSpinner = ((VPLinearLayout) findViewById(R.id.vpQ12SpCanExperience)).getSpinner();
        if (spouseExperienceSpinner != null) {
            spouseExperienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ12SpCanExperience));

                    // A spouse experience choice opens the spouse test question; position 0 hides
                    // only that question.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ12SpCanExperience)).getSpinner();
                        setSpouseExperienceLabel("Spouse or common-law partner's work experience in Canada = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setSpouseExperienceLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner spouseLanguageTestSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
        if (spouseLanguageTestSpinner != null) {
            spouseLanguageTestSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL));

                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setSpinnerList(R.array.array_select);

                    // Any test choice disables submit until the score listeners' check passes. The
                    // only exception is the no-test position 5, which re-enables submit below.
                    if (position != 0) {
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                        setHasDependents(false);

                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setLayoutVisibility(View.VISIBLE);

                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Integer selectedExam = spinner != null ? spinner.getSelectedItemPosition() : null;
                        // The nested checks try positions 1 to 5 in turn, and each matched
                        // position loads its lists and returns. Positions 1 to 4 load CELPIP,
                        // IELTS, TEF and TCF lists, the same mapping as the applicant's own test.
                        // A position above 5 returns with array_select loaded, the scores visible
                        // and submit disabled.
                        if (selectedExam == null || selectedExam != 1) {
                            if (selectedExam == null || selectedExam != 2) {
                                if (selectedExam == null || selectedExam != 3) {
                                    if (selectedExam == null || selectedExam != 4) {
                                        if (selectedExam == null || selectedExam != 5) {
                                            return;
                                        }

                                        // The last choice means no test: the four score questions are skipped
                                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                                        setResultFour("Spouse or common-law partner take a language test = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + "\n\n");

                                        // No scores are asked on this path. Any earlier spouse
                                        // score line is cleared and the four score spinners are
                                        // hidden.
                                        setResultFive("");
                                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setLayoutVisibility(View.GONE);
                                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setLayoutVisibility(View.GONE);
                                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setLayoutVisibility(View.GONE);
                                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setLayoutVisibility(View.GONE);

                                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);
                                        // This path and the four spouse score listeners are the
                                        // only places in the spouse branch that turn submit back
                                        // on.
                                        setHasDependents(true);

                                        return;
                                    }

                                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setSpinnerList(R.array.que_5_tcf_listening_spinner_list);
                                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setSpinnerList(R.array.que_5_tcf_reading_spinner_list);
                                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);

                                    return;
                                }

                                ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                                ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setSpinnerList(R.array.que_5_tef_listening_spinner_list);
                                ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setSpinnerList(R.array.que_5_tef_reading_spinner_list);
                                ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);

                                return;
                            }

                            ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.que_5_ielts_speaking_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setSpinnerList(R.array.que_5_ielts_listening_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setSpinnerList(R.array.que_5_ielts_reading_spinner_list);
                            ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setSpinnerList(R.array.que_5_ielts_writing_spinner_list);

                            return;
                        }
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                    } else {
                        // Position 0 clears the test line, hides the scores and disables submit.
                        // The score line written by the score listeners is not touched here.
                        setResultFour("");

                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                        setHasDependents(false);

                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setLayoutVisibility(View.GONE);

                    }
                }
            });
        }


        Spinner spouseSpeakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).getSpinner();
        if (spouseSpeakingSpinner != null) {
            spouseSpeakingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking));
                    setHasProvince(position != 0);

                    // Submit is enabled and the spouse score line built only while all four
                    // getters return true. Otherwise the line is cleared and submit disabled, so
                    // one score back at position 0 withdraws submit.
                    if (getHasFunds() && getHasNomination() && getHasMarriage() && getHasSpouseWork()) {
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);

                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).getSpinner();
                        // Same format as the applicant's lines: the test, a dash, then the four
                        // scores in speaking, listening, reading, writing order. A missing spinner
                        // shows as "null".
                        setResultFive("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setResultFive("");
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                    }
                }
            });
        }

        Spinner spouseListeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).getSpinner();
        if (spouseListeningSpinner != null) {
            spouseListeningSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening));

                    setHasSpouseListening(position != 0);

                    if (getHasFunds() && getHasNomination() && getHasMarriage() && getHasSpouseWork()) {
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);

                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).getSpinner();
                        setResultFive("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setResultFive("");

                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                    }
                }
            });
        }

        Spinner spouseReadingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).getSpinner();
        if (spouseReadingSpinner != null) {
            spouseReadingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading));

                    setHasMarriage(position != 0);

                    if (getHasFunds() && getHasNomination() && getHasMarriage() && getHasSpouseWork()) {
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).getSpinner();
                        setResultFive("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setResultFive("");
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                    }
                }
            });
        }

        Spinner spouseWritingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).getSpinner();
        if (spouseWritingSpinner != null) {
            spouseWritingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting));

                    setHasSpouseWork(position != 0);

                    // The writing flag set just above is one of the four getters checked, so
                    // position 0 here always disables submit.
                    if (getHasFunds() && getHasNomination() && getHasMarriage() && getHasSpouseWork()) {

                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).getSpinner();
                        setResultFive("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setResultFive("");
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                    }
                }
            });
        }

    }

    public final void setQuestionCount(int score) {
        this.languageEducationScore = score;
    }

    public final void setNocLabel(String label) {
        this.jobOfferLabel = label;
    }

    public final boolean getHasSecondSpouse() {
        return this.hasSecondSpouse;
    }

    public final void setFirstListeningOk(int score) {
        this.age = score;
    }

    public final void setNominationCertificateLabel(String label) {
        this.dependentLabel = label;
    }

    public final int getJobOfferScore() {
        return this.jobOfferScore;
    }

    public final void setFirstReadingOk(int score) {
        this.education = score;
    }

    public final int getLanguageSkillLevel() {
        return this.languageSkillLevel;
    }

    public final int getLanguageSkillGrade() {
        return this.languageSkillStatus;
    }

    public final void setSpouseEducation(int score) {
        secondListeningOk = score;
    }

    public final int getSpouseEducation() {
        return secondListeningOk;
    }

    public final void setFoLScore(int score) {
        foreignLanguageScore = score;
    }

    public final int getRawScore() {
        return foreignLanguageScore;
    }

    public final void setJobOffer(int score) {
        firstLanguageScore = score;
    }

    public final int getMaritalScoreBase() {
        return firstLanguageScore;
    }

    public final void setProvincialNomination(int score) {
        provincialNomination = score;
    }

    public final int getProvincialNomination() {
        return provincialNomination;
    }

    public final void setSkillTransfer(int score) {
        childCount = score;
    }

    public final int getSkillTransfer() {
        return childCount;
    }

    public final void setAdditionalPoints(int score) {
        retainedScore = score;
    }

    public final int getAdditionalPoints() {
        return retainedScore;
    }

    public final void setSpouseEducationScore(int score) {
        canadianWork = score;
    }

    public final int getSpouseLanguage() {
        return languageEducationScore;
    }

    public final void setSpouseWork(int score) {
        canadianWorkEducationScore = score;
    }

    public final int getSpouseWork() {
        return canadianWorkEducationScore;
    }

    public final int getLanguageSkillCount() {
        return fundsScore;
    }

    public final void setForeignWorkBase(int score) {
        languageSkillLevel = score;
    }

    public final void setRawScore(int score) {
        languageSkillStatus = score;
    }

    public final void setSpouseFactor(int score) {
        englishScore = score;
    }

    public final void setMaritalScore(int score) {
        frenchScore = score;
    }

    public final void setFundsFromSpouse(int score) {
        bonusPoints = score;
    }

    public final void setSkillScore(int score) {
        certificateScore = score;
    }

    public final int getSkillScore() {
        return certificateScore;
    }

    public final void setSkillSubtotal(int score) {
        canadianForeignWorkScore = score;
    }

    public final int getSumScoreBase() {
        return canadianForeignWorkScore;
    }

    public final void setStudyScore(int score) {
        studyScore = score;
    }

    public final int getStudyScore() {
        return studyScore;
    }

    public final void setTransferability(int score) {
        transferability = score;
    }

    public final int getTransferability() {
        return transferability;
    }

    public final void setProvincialNominationScore(int score) {
        jobOfferScore = score;
    }

    public final int getNominationBase() {
        return jobOfferScore;
    }

    public final void setSumScore(int score) {
        jobScore = score;
    }

    public final void setFinalScore(int score) {
        totalScore = score;
    }

    public final int getTotalScore() {
        return totalScore;
    }

    public final void setSiblingCount(int score) {
        ageScore = score;
    }

    public final int getSiblingCount() {
        return ageScore;
    }

    public final void setCombinedSubtotal(int score) {
        adjustedScore = score;
    }

    public final void setGrandTotal(int score) {
        grandTotalScore = score;
    }

    public final int getSumScore() {
        return grandTotalScore;
    }

    public final void setHasAdjusted(boolean value) {
        firstSpeakingOk = value;
    }

    public final boolean getHasAdjusted() {
        return firstSpeakingOk;
    }

    public final boolean isFirstLoad() {
        return eligibilityFlag;
    }

    public final boolean isLoaded() {
        return hasAdditionalPoints;
    }

    public final void setHasSpouse(boolean value) {
        hasSpouse = value;
    }

    public final void setHasCanadianStudy(boolean value) {
        hasCanadaHrdSkillsTest = value;
    }

    public final boolean getHasCanadianStudy() {
        return hasCanadaHrdSkillsTest;
    }

    public final boolean getHasArranged() {
        return hasArranged;
    }

    public final boolean getHasJobOffer2() {
        return hasRelative;
    }

    public final void setHasFunds(boolean value) {
        hasSibling = value;
    }

    public final void setHasSecondSpouse(boolean value) {
        hasSecondSpouse = value;
    }

    public final void setHasProvince(boolean value) {
        hasSpeakingTest = value;
    }

    public final boolean getHasFunds() {
        return hasSpeakingTest;
    }

    public final void setHasSpouseListening(boolean value) {
        hasListeningTest = value;
    }

    public final boolean getHasNomination() {
        return hasListeningTest;
    }

    public final void setHasSpouseWork(boolean value) {
        secondWritingOk = value;
    }

    public final boolean getHasSpouseWork() {
        return secondWritingOk;
    }

    public final void setSpouseLabelCitizen(String label) {
        educationLabel = label;
    }

    public final void setSpouseComeAnswer(String label) {
        languageLabel = label;
    }

    public final void setWorkLabel(String label) {
        workLabel = label;
    }

    public final String getWorkLabel() {
        return workLabel;
    }

    public final void setNominationLabel(String label) {
        spouseLabel = label;
    }

    public final String getSpouseLabel() {
        return spouseLabel;
    }

    public final void setOtherLabel(String label) {
        nominationLabel = label;
    }

    public final String getNominationLabel() {
        return nominationLabel;
    }

    public final void setLevelLabel(String label) {
        studyLabel = label;
    }

    public final void setSkillLabel(String label) {
        fundsLabel = label;
    }

    public final String getFundsLabel() {
        return fundsLabel;
    }

    public final void setSecondLabel(String label) {
        relativeLabel = label;
    }

    public final String getSiblingLabel() {
        return canadianWorkLabel;
    }

    public final void setWorkExperienceLabel(String label) {
        provinceLabel = label;
    }

    public final void setCertificateLabel(String label) {
        adjustmentLabel = label;
    }

    public final void setValidOfferLabel(String label) {
        bonusLabel = label;
    }

    public final String getSkillLabel() {
        return bonusLabel;
    }

    public final void setEducationLabelSp(String label) {
        resultTwo = label;
    }

    public final void setSpouseExperienceLabel(String label) {
        resultThree = label;
    }

    public final void setTestCode(String label) {
        languageHeader = label;
    }

    public final String getQuery() {
        return languageHeader;
    }
}
