package app.oblelor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.immigration.utility.ViewIds;
import app.util.AppUtils;
import com.telrivia.canadaimmigrationutility.R;
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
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
         * The marker is ignored. This overload exists only to be called with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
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
     * Shared factory instance. The marker constructor just delegates to the no-arg one.
     */
    public static final Companion companion = new Companion(null);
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

    // Replaces the screen with a fresh calculator, which clears all answers.
    public DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The dialog is cancelled before the transaction, so it never outlives the fragment
            // being replaced.
            dialog.cancel();
            FragmentActivity activity = CrsCalculatorFragment.this.e();
            FragmentManager fragmentManager = activity != null ? activity.e() : null;
            // Throws NullPointerException when e() returns null or gives no manager, rather than
            // quietly leaving the answers in place.
            if (fragmentManager == null) {
                throw new NullPointerException();
            }
            FragmentTransaction transaction = fragmentManager.a();
            if (transaction != null) {
                transaction.a(R.id.content_frame, CrsCalculatorFragment.companion.newInstance());
                if (transaction != null) {
                    transaction.a();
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

    @Override
    public void K() {
        super.K();
    }

    public final int getLanguageEducationScore() {
        return languageEducationScore;
    }

    public final int getAge() {
        return age;
    }

    @Override
    public void M() {
        super.M();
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
        return !StringsKt.b(strMessage).toString().equals("") ? strMessage + strScore : strMessage;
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
        boolean z = true;
        if (!this.hasDependents) {
            ((ScrollView) findCachedViewById(ViewIds.scrollView)).post(new Runnable() {
                @Override
                public final void run() {
                    ((ScrollView) CrsCalculatorFragment.this.findCachedViewById(ViewIds.scrollView)).fullScroll(130);
                }
            });
        }
        Spinner spinner = view.getSpinner();
        // A missing spinner counts as a valid selection. Only a spinner sitting on position 0, the
        // first entry, is marked as not selected.
        if (spinner == null || spinner.getSelectedItemPosition() != 0) {
            view.setSpinnerSelectedSuccssfully(z);
        } else {
            z = false;
            view.setSpinnerSelectedSuccssfully(z);
        }
    }

    public final String getLanguageHeader() {
        return languageHeader;
    }

    @Override
    public boolean b(MenuItem item) {
        Integer numValueOf = item != null ? Integer.valueOf(item.getItemId()) : null;
        // A null item or any id other than the clear action goes to the superclass unchanged.
        if (numValueOf == null || numValueOf.intValue() != R.id.action_clear_ques) {
            return super.b(item);
        }
        AppUtils.Companion companion2 = AppUtils.companion;
        FragmentActivity fragmentActivityE = e();
        if (fragmentActivityE == null) {
            // Throws NullPointerException when e() returns null, because the confirmation dialog
            // needs an activity.
            throw new NullPointerException();
        }
        String string = u().getString(R.string.txt_alert_message_clear_ques);
        // clearListener runs only if the user confirms. Returning true marks the item as handled.
        companion2.showConfirmDialog(fragmentActivityE, string, this.clearListener);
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
            View rootView = z();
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

    /**
     * Runs the superclass step first, then calls f(true).
     */
    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        f(true);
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
}
