/*
 * Runs a multi-step points questionnaire inside one fragment and turns the answers into a scored
 * summary that CRSResultActivity displays. setupSpinnerListeners gives each question row whose
 * spinner exists a selection listener. The listener reveals or hides the rows after it, records a
 * text label for the share message and keeps per-skill answered flags. The listeners and the
 * submit click share the many public fields of this one object. The submit click first zeroes the
 * scores with resetFields, then reads the rows' scores and spinner positions, fills the sub-scores
 * in a fixed order, sums them into the totals and passes an HTML page and a plain-text message to
 * the result activity. The clear menu action swaps in a new instance after confirmation, and view
 * lookups go through a per-view cache that onDestroyView empties.
 */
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
 * Keeps the whole questionnaire state in public fields with getter and setter pairs. Several pairs
 * are aliases that write the same field, so a value set under one name is read back under another;
 * check both names before renaming or splitting a field.
 */
public final class CrsCalculatorFragment extends Fragment {

    /**
     * Holds only the factory used by the clear action and carries no state of its own, so the
     * shared companion instance can be used from any listener.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns a new fragment whose fields all start at their declared defaults. This is how
         * the clear action drops every answer, label and flag at once instead of resetting them
         * one by one.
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
     * The int scores and answers start at 0 and return to 0 in resetFields, except firstWritingClb.
     */
    public int firstReadingClb;
    /**
     * Takes getNormalScore of the vpQ4cCanDegreeLevel row at submit. The page and the message show
     * it, but it is not added into coreSubtotal, combinedSubtotal or the additional points.
     */
    public int canadianDegreePoints;
    /**
     * At submit this is educationSkillSubtotal plus foreignWorkSkillSubtotal plus
     * certificateScore, lowered to 100 when that sum is larger.
     */
    public int skillTransferabilitySubtotal;
    /**
     * languageForeignWorkPoints plus canadianForeignWorkPoints, stored as 50 when the sum exceeds
     * 50.
     */
    public int foreignWorkSkillSubtotal;
    public int frenchSkillScore;
    /**
     * Written both by setGrandTotal and by setGrandTotalScore. The submit click sets it to
     * combinedSubtotal plus additionalPointsSubtotal after every other sum is in place.
     */
    public int grandTotalScore;
    /**
     * The submit click writes it through setJobOfferPoints as 200, 50 or 0. It stays at the zero
     * from resetFields when the job offer row is not at position 2.
     */
    public int jobOfferScore;
    public int canadianWorkEducationPoints;
    public int languageEducationPoints;
    public int languageForeignWorkPoints;
    public int canadianForeignWorkPoints;
    /**
     * Sum of agePoints, educationPoints, firstLanguagePoints, secondLanguagePoints and
     * canadianWorkPoints, computed near the end of the submit click.
     */
    public int coreSubtotal;
    public int educationScore;
    /**
     * The four first-language level fields take getNormalScore of their rows at submit. The
     * skill-transferability and certificate rules compare them against 5, 7 and 9, and a single
     * low skill is enough to drop a band.
     */
    public int firstSpeakingClb;
    public int firstWritingClb;
    public int canadianWorkScore;
    /**
     * 600 when the province row is at position 2 at submit, otherwise 0.
     */
    public int nominationScore;
    /**
     * 0, 15 or 30, set inside the labeled frenchBonus block of the submit click; a path that
     * breaks out early keeps whatever value it already had.
     */
    public int frenchBonusPoints;
    public int spouseWorkLabelScore;
    /**
     * During submit it first holds studyScore and is then overwritten with coreSubtotal plus
     * spouseSubtotal plus skillTransferabilitySubtotal.
     */
    public int combinedSubtotal;
    public int frenchLabelScore;
    /**
     * The answered flags are written only by the per-skill listeners, as position != 0.
     * resetFields does not touch them, so they track the current spinner positions rather than the
     * last submit.
     */
    public boolean firstSpeakingAnswered;
    public boolean secondReadingAnswered;
    public boolean secondListeningAnswered;
    public boolean firstReadingAnswered;
    public boolean spouseReadingAnswered;
    public boolean firstListeningAnswered;
    public boolean secondSpeakingAnswered;
    public boolean siblingAnswered;
    public boolean frenchTested;
    /**
     * Chooses between the with-spouse and without-spouse row scores and turns on the 22-point
     * second-language cap at submit. Each marital-status and spouse-citizen selection clears it,
     * and only the spouse-come listener at position 2 sets it.
     */
    public boolean spouseAccompanying;
    public boolean spouseSpeakingAnswered;
    public boolean spouseListeningAnswered;
    public boolean hasCertificateOfQualification;
    public boolean firstWritingAnswered;
    /**
     * Written by the province, relative and spouse-test listeners next to the submit button's
     * enabled state. The four spouse skill listeners change the button without touching this
     * field.
     */
    public boolean submitEnabled;
    /**
     * Becomes true once a submit click has found the device online and gone down the logging path.
     * Only onViewCreated, or the setters, put it back to false.
     */
    public boolean analyticsLogged;
    /**
     * agePoints, educationPoints and the other answer fields are plain ints. Nothing in this class checks
     * their range.
     */
    public int agePoints;
    // Cache of views looked up by id in the fragment's root view.
    public HashMap<Integer, View> viewCache;
    public int educationPoints;
    public int firstLanguagePoints;
    public int secondLanguagePoints;
    public int canadianWorkPoints;
    /**
     * The three spouse point fields come from getNormalScore of the spouse rows at every submit
     * and sum into spouseSubtotal; the submit reads them whether or not spouseAccompanying is set.
     */
    public int spouseEducationPoints;
    public int spouseCanadianWorkPoints;
    public int spouseLanguagePoints;
    public int spouseSubtotal;
    /**
     * languageEducationPoints plus canadianWorkEducationPoints, stored as 50 when the sum is
     * larger. For example, 25 + 50 is stored as 50.
     */
    public int educationSkillSubtotal;
    public String coreSubtotalText = "";
    /**
     * The label fields hold the lines of the share message. Labels written with a trailing blank
     * line are appended as they stand, while the others pass through joinMessage, which appends "
     * -> points" and the blank line only when the label is not blank.
     */
    public String maritalStatusLabel = "";
    public String spouseCitizenLabel = "";
    public String spouseComesLabel = "";
    public String ageLabel2 = "";
    public String educationLabel2 = "";
    /**
     * Set to "eng" or "fra" by the first-language test listener and compared by the
     * second-language listener to pick score lists. It starts as an empty string, and resetFields
     * does not change it.
     */
    public String firstTestLanguage = "";
    public String canadianDegreeLevelLabel = "";
    public String firstLanguageLabel = "";
    public String secondLanguageSkillsLabel = "";
    public String canadianWorkLabel = "";
    public String foreignWorkLabel = "";
    public String certificateLabel = "";
    public String validOfferLabel = "";
    public String nocLabel = "";
    public String nominationCertificateLabel = "";
    public String siblingInCanadaLabel = "";
    public String spouseEducationLabel = "";
    public String spouseCanadianWorkLabel = "";
    public String spouseTestLabel = "";
    public String spouseLanguageLabel = "";
    public int secondLanguageScore;
    public int firstListeningClb;
    /**
     * 0, 25 or 50. Every submit writes it in one of three branches, which is why resetFields can
     * leave it alone.
     */
    public int certificateScore;
    /**
     * Collects study, job offer, nomination, French and sibling points, in that order, through
     * get-then-set steps during submit. It depends on resetFields having zeroed it first.
     */
    public int additionalPointsSubtotal;
    /**
     * 15 when the relative row is at position 2 at submit, else 0. Both branches write it, so no
     * reset is needed.
     */
    public int siblingPoints;
    /**
     * 15 for degree level position 2, 30 for position 3, 0 otherwise. It is written on every
     * submit and also added into additionalPointsSubtotal.
     */
    public int studyScore;
    public int foreignWorkEducationScore;
    /**
     * The age listener writes it without a trailing newline, so the message appends the age points
     * to it through joinMessage.
     */
    public String applicantAgeLabel = "";
    public String applicantEducationLabel = "";
    public String canadianDegreeLabel = "";
    public String firstLanguageSkillsLabel = "";
    public boolean secondSpeakingOk;
    public boolean secondReadingOk;
    public boolean secondWritingAnswered;
    public boolean spouseWritingAnswered;
    public String ageAnswer = "";
    public String educationAnswer = "";

    // Replaces the screen with a fresh calculator, which clears all answers.
    public DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Closes the confirmation dialog before the fragment swap, so it is not left over the
            // new, empty calculator.
            dialog.cancel();
            // The activity can be null if the fragment is no longer attached when the dialog
            // button is pressed.
            FragmentActivity activity = CrsCalculatorFragment.this.getActivity();
            FragmentManager fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
            // Throws NullPointerException when there is no activity or no manager, rather than
            // quietly leaving the answers in place.
            if (fragmentManager == null) {
                throw new NullPointerException();
            }
            // The replace removes whatever fragment fills R.id.content_frame, this calculator
            // included, and puts in a new instance from the companion. The old fields and views go
            // away with it once the transaction executes.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                transaction.replace(R.id.content_frame, CrsCalculatorFragment.companion.newInstance());
                if (transaction != null) {
                    transaction.commit();
                }
            }
        }
    };

    public final void setFirstLanguagePoints(int firstLanguagePoints) {
        this.firstLanguagePoints = firstLanguagePoints;
    }

    public final String getCoreSubtotalText() {
        return coreSubtotalText;
    }

    public final void setSecondLanguagePoints(int secondLanguagePoints) {
        this.secondLanguagePoints = secondLanguagePoints;
    }

    public final int getLanguageForeignWorkPoints() {
        return languageForeignWorkPoints;
    }

    /**
     * Writes canadianWorkPoints, the same field that setCanadianWorkPoints writes. The submit
     * click uses the other name.
     */
    public final void setCanadianWorkPointsAlias(int canadianWorkPoints) {
        this.canadianWorkPoints = canadianWorkPoints;
    }

    public final int getCanadianForeignWorkPoints() {
        return canadianForeignWorkPoints;
    }

    // Accepts a value but stores nothing.
    public final void setIgnoredScore(int score) {}

    public final int getCoreSubtotalAlias() {
        return coreSubtotal;
    }

    public final void setSpouseWorkLabelScore(int score) {
        spouseWorkLabelScore = score;
    }

    public final int getFrenchBonusPoints() {
        return frenchBonusPoints;
    }

    /**
     * Writes the same firstReadingClb field as setFirstReadingClb; the submit click overwrites it
     * either way with the reading row's getNormalScore.
     */
    public final void setFirstReadingClbAlias(int clbLevel) {
        firstReadingClb = clbLevel;
    }

    public final int getFrenchLabelScore() {
        return frenchLabelScore;
    }

    public final void setEducationSkillSubtotalAlias(int educationSkillSubtotal) {
        this.educationSkillSubtotal = educationSkillSubtotal;
    }

    public final int getCanadianWorkScore() {
        return canadianWorkScore;
    }

    /**
     * Same field as setFirstSpeakingClb, which the submit click calls with the speaking row's
     * getNormalScore.
     */
    public final void setFirstSpeakingClbAlias(int score) {
        firstSpeakingClb = score;
    }

    public final int getNominationScore() {
        return nominationScore;
    }

    /**
     * Writes combinedSubtotal, the field that setCombinedSubtotal also writes. The submit click
     * uses this name to store studyScore there first, and the final sum replaces it.
     */
    public final void setCombinedSubtotalEarly(int score) {
        combinedSubtotal = score;
    }

    public final int getSpouseEducationPoints() {
        return spouseEducationPoints;
    }

    /**
     * Same field as setFirstWritingClb. resetFields leaves that field alone, but every submit
     * rewrites it before any rule reads it.
     */
    public final void setFirstWritingClbAlias(int score) {
        firstWritingClb = score;
    }

    public final int getSpouseCanadianWorkPoints() {
        return spouseCanadianWorkPoints;
    }

    /**
     * Reads the same spouseLanguagePoints field as getSpouseLanguagePoints, which the page and the
     * message use.
     */
    public final int getSpouseLanguagePointsAlias() {
        return spouseLanguagePoints;
    }

    public final int getAgePoints() {
        return agePoints;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops the views of the destroyed hierarchy. Without it, a recreated
        // view would be searched only for ids not yet cached, and every cached id would still
        // point at a view that is no longer on screen.
        clearViewCache();
    }

    public final int getEducationPoints() {
        return educationPoints;
    }

    public final int getFirstLanguagePoints() {
        return firstLanguagePoints;
    }

    public final int getSecondLanguagePoints() {
        return secondLanguagePoints;
    }

    public final int getCanadianWorkPointsAlias() {
        return canadianWorkPoints;
    }

    public final String getSiblingInCanadaLabel() {
        return siblingInCanadaLabel;
    }

    public final String getSpouseEducationLabel() {
        return spouseEducationLabel;
    }

    public final String getSpouseCanadianWorkLabel() {
        return spouseCanadianWorkLabel;
    }

    public final String getSpouseLanguageLabel() {
        return spouseLanguageLabel;
    }

    public final String getSpouseTestLabel() {
        return spouseTestLabel;
    }

    public final String getMaritalStatusLabel() {
        return maritalStatusLabel;
    }

    public final String getSpouseCitizenLabel() {
        return spouseCitizenLabel;
    }

    public final String getSpouseComesLabel() {
        return spouseComesLabel;
    }

    public final String getAgeLabel2() {
        return ageLabel2;
    }

    public final String getEducationLabel2() {
        return educationLabel2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself. The root inflated here is what getView later returns for the cached
        // lookups.
        return inflater.inflate(R.layout.fragment_crscalculator, container, false);
    }

    // Appends the score only when the message is not blank.
    public final String joinMessage(String strMessage, String strScore) {
        // Uses Kotlin's trim only for the test and returns the untrimmed text. For example, ("Age
        // = X", " -> 110\n\n") gives "Age = X -> 110\n\n", while ("", " -> 0\n\n") and ("  ", ...)
        // return the label unchanged, so an unanswered question adds no points line.
        return !StringsKt.trim(strMessage).toString().equals("") ? strMessage + strScore : strMessage;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates R.menu.main into the host's menu. onOptionsItemSelected handles the
        // action_clear_ques item and passes every other item to the superclass.
        if (inflater != null) {
            inflater.inflate(R.menu.main, menu);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listeners and the submit button are wired up every time the view is created.
        // analyticsLogged is then forced back to false, so a recreated view never keeps an earlier
        // value.
        super.onViewCreated(view, savedInstanceState);
        // Both setup calls reach their rows through findViewById, which needs getView to return
        // the inflated root. That root is available here, and it would not be in onCreate.
        setupSpinnerListeners();
        setupSubmitButton();
        this.analyticsLogged = false;
    }

    /**
     * Flags the row as answered or not, depending on its spinner position. It may also scroll the
     * form when submitEnabled is false.
     */
    public final void updateSpinnerState(VPLinearLayout view) {
        // Marks a question row as answered or not for its own display. Every listener in
        // setupSpinnerListeners calls it first, with the row it belongs to.
        boolean selected = true;
        // Queues the scroll with post, so it runs on the UI thread only after the current listener
        // has returned and its visibility changes are done. The newly shown rows are therefore
        // included when the form scrolls to its bottom.
        if (!this.submitEnabled) {
            ((ScrollView) findCachedViewById(R.id.scrollView)).post(new Runnable() {
                @Override
                public final void run() {
                    ((ScrollView) CrsCalculatorFragment.this.findCachedViewById(R.id.scrollView)).fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        Spinner spinner = view.getSpinner();
        // A missing spinner counts as answered. Position 0, the first entry of each list, counts
        // as unanswered, which is the same rule the listeners use to hide following rows.
        if (spinner == null || spinner.getSelectedItemPosition() != 0) {
            view.setSpinnerSelectedSuccssfully(selected);
        } else {
            selected = false;
            view.setSpinnerSelectedSuccssfully(selected);
        }
    }

    public final String getFirstTestLanguageAlias() {
        return firstTestLanguage;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item gives a null id and goes to the superclass, as does any item other than the
        // clear action.
        Integer itemId = item != null ? Integer.valueOf(item.getItemId()) : null;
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
        // Hands clearListener to AppUtils.utils.showConfirmDialog with the text from
        // R.string.txt_alert_message_clear_ques. Returning true marks the item as handled here,
        // whatever the dialog later does.
        utils.showConfirmDialog(activity, message, this.clearListener);
        return true;
    }

    public final String getCanadianDegreeLevelLabel() {
        return canadianDegreeLevelLabel;
    }

    /**
     * Looks up views through the cache in viewCache. The map is created on first use, so a cleared
     * or new fragment needs no setup.
     */
    public View findCachedViewById(int id) {
        // Creates the map lazily, so a fragment whose cache was never used needs no setup, and
        // clearViewCache can skip a null map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // A cached null counts as a miss, so an id that was not found before is looked up again on
        // every call.
        View view = this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            // Without a root view there is nothing to search, and null comes back without touching
            // the cache. The callers cast the result straight away.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            // Stores the found view, or null, under its id until clearViewCache empties the map in
            // onDestroyView.
            this.viewCache.put(id, view);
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
        // Without this call the host never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment, so the clear action would not reach this class.
        setHasOptionsMenu(true);
    }

    public final String getFirstLanguageLabel() {
        return firstLanguageLabel;
    }

    public final void setCanadianDegreePointsAlias(int score) {
        canadianDegreePoints = score;
    }

    public final void setCoreSubtotalText(String coreSubtotalText) {
        this.coreSubtotalText = coreSubtotalText;
    }

    public void clearViewCache() {
        // Reads the field once into a local. A null map means no lookup has happened yet and there
        // is nothing to clear.
        HashMap<Integer, View> map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    public final String getSecondLanguageSkillsLabel() {
        return secondLanguageSkillsLabel;
    }

    public final void setEducationScore(int score) {
        educationScore = score;
    }

    public final void setSiblingInCanadaLabel(String siblingInCanadaLabel) {
        this.siblingInCanadaLabel = siblingInCanadaLabel;
    }

    /**
     * Reads canadianDegreePoints, the same field that getCanadianDegreePoints returns for the page
     * and the message.
     */
    public final int getCanadianDegreePointsAlias() {
        return canadianDegreePoints;
    }

    public final String getCanadianWorkLabel() {
        return canadianWorkLabel;
    }

    /**
     * Writes the same field as setForeignWorkSkillSubtotal, which the submit click uses when it
     * applies the 50 cap.
     */
    public final void setForeignWorkSkillSubtotalAlias(int points) {
        foreignWorkSkillSubtotal = points;
    }

    public final void setSpouseEducationLabelAlias(String spouseEducationLabel) {
        this.spouseEducationLabel = spouseEducationLabel;
    }

    public final boolean isSpouseListeningAnsweredAlias() {
        return spouseListeningAnswered;
    }

    public final String getForeignWorkLabel() {
        return foreignWorkLabel;
    }

    public final void setFrenchSkillScore(int score) {
        frenchSkillScore = score;
    }

    public final void setSpouseCanadianWorkLabelAlias(String spouseCanadianWorkLabel) {
        this.spouseCanadianWorkLabel = spouseCanadianWorkLabel;
    }

    public final boolean getHasCertificateOfQualification() {
        return hasCertificateOfQualification;
    }

    public final String getCertificateLabel() {
        return certificateLabel;
    }

    /**
     * Same field as setSkillTransferabilitySubtotal; the submit click writes the sum under that
     * name and then clamps it.
     */
    public final void setSkillTransferabilitySubtotalAlias(int score) {
        skillTransferabilitySubtotal = score;
    }

    public final void setSpouseLanguageLabel(String spouseLanguageLabel) {
        this.spouseLanguageLabel = spouseLanguageLabel;
    }

    public final void setSpouseListeningAnsweredAlias(boolean spouseListeningAnswered) {
        this.spouseListeningAnswered = spouseListeningAnswered;
    }

    public final boolean isSpouseSpeakingAnsweredAlias() {
        return spouseSpeakingAnswered;
    }

    public final String getValidOfferLabelAlias() {
        return validOfferLabel;
    }

    /**
     * Same field as setGrandTotal; either name overwrites the total computed by the last submit.
     */
    public final void setGrandTotalScore(int score) {
        grandTotalScore = score;
    }

    public final void setSpouseTestLabel(String spouseTestLabel) {
        this.spouseTestLabel = spouseTestLabel;
    }

    public final void setHasCertificateOfQualification(boolean hasCertificateOfQualification) {
        this.hasCertificateOfQualification = hasCertificateOfQualification;
    }

    public final boolean isFirstWritingAnsweredAlias() {
        return firstWritingAnswered;
    }

    public final String getNocLabel() {
        return nocLabel;
    }

    /**
     * Writes the same field as setSpouseSubtotal, which the submit click uses for the three spouse
     * sums.
     */
    public final void setSpouseSubtotalAlias(int spouseSubtotal) {
        this.spouseSubtotal = spouseSubtotal;
    }

    public final void setMaritalStatusLabel(String label) {
        maritalStatusLabel = label;
    }

    public final void setSpouseSpeakingAnsweredAlias(boolean value) {
        spouseSpeakingAnswered = value;
    }

    public final int getEducationScore() {
        return educationScore;
    }

    public final String getNominationCertificateLabel() {
        return nominationCertificateLabel;
    }

    public final void setJobOfferScore(int score) {
        jobOfferScore = score;
    }

    public final void setSpouseCitizenLabelAlias(String label) {
        spouseCitizenLabel = label;
    }

    /**
     * Same flag as setFirstWritingAnswered, which the writing row's listener sets on every
     * selection.
     */
    public final void setFirstWritingAnsweredAlias(boolean firstWritingAnswered) {
        this.firstWritingAnswered = firstWritingAnswered;
    }

    public final int getForeignWorkSkillSubtotal() {
        return foreignWorkSkillSubtotal;
    }

    public final boolean isSecondReadingAnswered() {
        return secondReadingAnswered;
    }

    /**
     * Writes canadianWorkEducationPoints, also written by setCanadianWorkEducationPoints in the
     * submit click.
     */
    public final void setCanadianWorkEducationPointsAlias(int workEducationPoints) {
        canadianWorkEducationPoints = workEducationPoints;
    }

    public final void setSpouseComesLabelAlias(String label) {
        spouseComesLabel = label;
    }

    public final void setFirstReadingAnswered(boolean value) {
        firstReadingAnswered = value;
    }

    public final int getFrenchSkillScore() {
        return frenchSkillScore;
    }

    public final int getSpouseWorkLabelScore() {
        return spouseWorkLabelScore;
    }

    public final void setLanguageEducationPoints(int score) {
        languageEducationPoints = score;
    }

    public final void setAgeLabel2(String label) {
        ageLabel2 = label;
    }

    public final void setSpouseReadingAnswered(boolean value) {
        spouseReadingAnswered = value;
    }

    /**
     * Returns the same field as getSkillTransferabilitySubtotal, after any clamp to 100.
     */
    public final int getSkillTransferabilitySubtotalAlias() {
        return skillTransferabilitySubtotal;
    }

    public final int getFirstReadingClbAlias() {
        return firstReadingClb;
    }

    /**
     * Same field as setLanguageForeignWorkPoints, which the submit click calls with 0, 13, 25 or
     * 50.
     */
    public final void setLanguageForeignWorkPointsAlias(int score) {
        languageForeignWorkPoints = score;
    }

    public final void setEducationLabel2(String label) {
        educationLabel2 = label;
    }

    public final void setSecondListeningAnswered(boolean value) {
        secondListeningAnswered = value;
    }

    public final int getGrandTotalScore() {
        return grandTotalScore;
    }

    public final int getEducationSkillSubtotalAlias() {
        return educationSkillSubtotal;
    }

    /**
     * Same field as setCanadianForeignWorkPoints, which the submit click calls with 0, 13, 25 or
     * 50.
     */
    public final void setCanadianForeignWorkPointsAlias(int score) {
        canadianForeignWorkPoints = score;
    }

    /**
     * Writes the same field as setFirstTestLanguage. The second-language listener compares the
     * stored text with "eng" and "fra" exactly, so any other value makes that listener skip its
     * score lists.
     */
    public final void setFirstTestLanguageAlias(String firstTestLanguage) {
        this.firstTestLanguage = firstTestLanguage;
    }

    public final void setFirstListeningAnswered(boolean value) {
        firstListeningAnswered = value;
    }

    public final int getSpouseSubtotalAlias() {
        return spouseSubtotal;
    }

    public final int getFirstSpeakingClbAlias() {
        return firstSpeakingClb;
    }

    /**
     * Same field as setCoreSubtotal, which the submit click calls with the five-part core sum.
     */
    public final void setCoreSubtotalAlias(int score) {
        coreSubtotal = score;
    }

    public final void setCanadianDegreeLevelLabelAlias(String canadianDegreeLevelLabel) {
        this.canadianDegreeLevelLabel = canadianDegreeLevelLabel;
    }

    public final void setSiblingAnsweredAlias(boolean value) {
        siblingAnswered = value;
    }

    public final boolean isFirstReadingAnswered() {
        return firstReadingAnswered;
    }

    public final int getCombinedSubtotal() {
        return combinedSubtotal;
    }

    /**
     * Same field as setFrenchBonusPoints, which the frenchBonus block calls with 15 and then
     * possibly 30.
     */
    public final void setFrenchBonusPointsAlias(int score) {
        frenchBonusPoints = score;
    }

    public final void setFirstLanguageLabel(String firstLanguageLabel) {
        this.firstLanguageLabel = firstLanguageLabel;
    }

    public final void setFrenchTested(boolean value) {
        frenchTested = value;
    }

    public final boolean isSpouseReadingAnswered() {
        return spouseReadingAnswered;
    }

    public final int getFirstWritingClbAlias() {
        return firstWritingClb;
    }

    public final void setFrenchLabelScore(int score) {
        frenchLabelScore = score;
    }

    public final void setSecondLanguageSkillsLabelAlias(String secondLanguageSkillsLabel) {
        this.secondLanguageSkillsLabel = secondLanguageSkillsLabel;
    }

    public final void setSecondSpeakingAnswered(boolean value) {
        secondSpeakingAnswered = value;
    }

    public final boolean isSecondListeningAnsweredAlias() {
        return secondListeningAnswered;
    }

    public final boolean isFirstSpeakingAnswered() {
        return firstSpeakingAnswered;
    }

    public final void setCanadianWorkScore(int score) {
        canadianWorkScore = score;
    }

    public final void setCanadianWorkLabel(String canadianWorkLabel) {
        this.canadianWorkLabel = canadianWorkLabel;
    }

    public final void setSpouseAccompanying(boolean value) {
        spouseAccompanying = value;
    }

    public final boolean isFirstListeningAnswered() {
        return firstListeningAnswered;
    }

    /**
     * Reads the same flag as isAnalyticsLogged, which the submit click checks before logging.
     */
    public final boolean isAnalyticsLoggedAlias() {
        return analyticsLogged;
    }

    public final void setNominationScore(int score) {
        nominationScore = score;
    }

    public final void setForeignWorkLabelAlias(String foreignWorkLabel) {
        this.foreignWorkLabel = foreignWorkLabel;
    }

    /**
     * Writes the flag that decides whether the next submit click goes down the logging path; true
     * here suppresses it until onViewCreated resets it.
     */
    public final void setAnalyticsLoggedAlias(boolean analyticsLogged) {
        this.analyticsLogged = analyticsLogged;
    }

    public final boolean isSiblingAnsweredAlias() {
        return siblingAnswered;
    }

    // Resets the answers and scores; firstWritingClb keeps its value.
    public final void resetFields() {
        // The submit click calls this first, so each submit starts its scores from zero instead of
        // from the previous submit's results.
        this.agePoints = 0;
        this.educationPoints = 0;
        this.firstLanguagePoints = 0;
        this.secondLanguagePoints = 0;
        this.canadianWorkPoints = 0;
        this.spouseEducationPoints = 0;
        this.spouseCanadianWorkPoints = 0;
        this.spouseLanguagePoints = 0;
        this.spouseSubtotal = 0;
        this.educationSkillSubtotal = 0;
        this.firstReadingClb = 0;
        this.canadianDegreePoints = 0;
        this.skillTransferabilitySubtotal = 0;
        this.foreignWorkSkillSubtotal = 0;
        this.frenchSkillScore = 0;
        this.grandTotalScore = 0;
        // jobOfferScore and frenchBonusPoints are written only on some submit paths, so the zero
        // set here is the value used when those paths are skipped.
        this.jobOfferScore = 0;
        this.canadianWorkEducationPoints = 0;
        // The two education-combination fields and the two foreign-work fields also stay at this
        // zero whenever the education or experience row sits at a position that no submit branch
        // names, position 0 included.
        this.languageEducationPoints = 0;
        this.languageForeignWorkPoints = 0;
        this.canadianForeignWorkPoints = 0;
        this.coreSubtotal = 0;
        this.educationScore = 0;
        this.firstSpeakingClb = 0;
        this.canadianWorkScore = 0;
        this.nominationScore = 0;
        this.frenchBonusPoints = 0;
        this.spouseWorkLabelScore = 0;
        this.combinedSubtotal = 0;
        this.frenchLabelScore = 0;
        // Needed because the submit click adds to this field with get-then-set steps instead of
        // assigning it. Without this reset, a second submit with a nomination would show 600 + 600
        // = 1200 additional points.
        this.additionalPointsSubtotal = 0;
    }

    public final void setSpouseEducationPointsAlias(int spouseEducationPoints) {
        this.spouseEducationPoints = spouseEducationPoints;
    }

    public final void setCertificateLabelAlias(String certificateLabel) {
        this.certificateLabel = certificateLabel;
    }

    /**
     * submitEnabled decides whether updateSpinnerState scrolls the form.
     */
    public final void setSubmitEnabled(boolean submitEnabled) {
        this.submitEnabled = submitEnabled;
    }

    public final boolean getFrenchTested() {
        return frenchTested;
    }

    /**
     * Installs the one click handler that computes every score. Each click works from the current
     * row scores and spinner positions plus the spouseAccompanying flag, not from point values
     * stored by the listeners.
     */
    public final void setupSubmitButton() {
        ((Button) this.findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CrsCalculatorFragment fragment = CrsCalculatorFragment.this;
                // Runs before any read, so every additive step and every branch that skips its
                // setter starts from zero.
                fragment.resetFields();
                // Logs the event at most once per view creation. While the device is offline the
                // flag stays false, so a later click tries again.
                if (!fragment.isAnalyticsLogged()) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity == null) {
                        throw new NullPointerException();
                    }
                    if (AppUtils.utils.isOnline(activity)) {
                        // The flag is set before the analytics instance is checked, so a null
                        // instance from the application companion also counts as logged and no
                        // retry happens.
                        fragment.setAnalyticsLogged(true);
                        Bundle params = new Bundle();
                        // Sends the stored preference value pref_fcm_token, or an empty string
                        // when it is missing, together with the time of the click.
                        params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""));
                        // Turns milliseconds into whole seconds as text by integer division. For
                        // example, 12345678 ms becomes "12345".
                        params.putString("timestamp", "" + System.currentTimeMillis() / 1000);
                        FirebaseAnalytics analytics = CanadaImmigrationUtilityApplication.Companion.getFirebaseAnalytics();
                        if (analytics != null) {
                            analytics.logEvent("CRS", params);
                        }
                    }
                }
                // isSpouseAccompanying picks getScoreWithSpouse or getScoreWithOutSpouse for all five core
                // reads. Mixing the two variants would blend two scales in one subtotal.
                if (fragment.isSpouseAccompanying()) {
                    // Each language total adds the four skill rows. For example, row scores of 6,
                    // 6, 5 and 6 store 23. The same five rows are read again below in the
                    // without-spouse branch.
                    fragment.setAgePoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ3Age)).getScoreWithSpouse());
                    fragment.setEducationPoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ4Education)).getScoreWithSpouse());
                    fragment.setFirstLanguagePoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLSpeaking)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLListening)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLReading)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLWriting)).getScoreWithSpouse());
                    fragment.setSecondLanguagePoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLSpeaking)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLListening)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLReading)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLWriting)).getScoreWithSpouse());
                    fragment.setCanadianWorkPoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getScoreWithSpouse());
                } else {
                    fragment.setAgePoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ3Age)).getScoreWithOutSpouse());
                    fragment.setEducationPoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ4Education)).getScoreWithOutSpouse());
                    fragment.setFirstLanguagePoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLSpeaking)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLListening)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLReading)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLWriting)).getScoreWithOutSpouse());
                    fragment.setSecondLanguagePoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLSpeaking)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLListening)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLReading)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ5SOLWriting)).getScoreWithOutSpouse());
                    fragment.setCanadianWorkPoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getScoreWithOutSpouse());
                }

                // The level fields take getNormalScore from the same first-language rows whose
                // points were summed above. The threshold rules below read these levels, not the
                // point totals.
                fragment.setCanadianDegreePoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ4cCanDegreeLevel)).getNormalScore());
                fragment.setFirstSpeakingClb(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLSpeaking)).getNormalScore());
                fragment.setFirstListeningClb(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLListening)).getNormalScore());
                fragment.setFirstReadingClb(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLReading)).getNormalScore());
                fragment.setFirstWritingClb(((VPLinearLayout) fragment.findViewById(R.id.vpQ5FOLWriting)).getNormalScore());
                // With a spouse or partner the second-language total is capped at 22. For
                // example, 6+6+6+6=24 is stored as 22; without one its maximum is 24.
                if (fragment.isSpouseAccompanying() && fragment.getSecondLanguagePoints() > 22) {
                    fragment.setSecondLanguagePoints(22);
                }

                fragment.setIgnoredScore(((VPLinearLayout) fragment.findViewById(R.id.vpQ9CertificateProvince)).getNormalScore());
                fragment.setSpouseEducationPoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ11SpEducation)).getNormalScore());
                fragment.setSpouseCanadianWorkPoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ12SpCanExperience)).getNormalScore());
                // Reads the four spouse skill rows and the two other spouse rows every time,
                // whatever spouseAccompanying holds.
                fragment.setSpouseLanguagePoints(((VPLinearLayout) fragment.findViewById(R.id.vpQ13SpFOLSpeaking)).getNormalScore() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ13SpFOLListening)).getNormalScore() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ13SpFOLReading)).getNormalScore() + ((VPLinearLayout) fragment.findViewById(R.id.vpQ13SpFOLWriting)).getNormalScore());
                // The subtotal is built from the getters just set, so the three spouse setters
                // above must run first.
                fragment.setSpouseSubtotal(fragment.getSpouseEducationPoints() + fragment.getSpouseCanadianWorkPoints() + fragment.getSpouseLanguagePoints());

                // Official language proficiency and education
                Spinner spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ4Education)).getSpinner();
                // Boxing the int position lets a missing spinner stand as null. Null matches no
                // branch, and the field keeps the zero from resetFields.
                Integer position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // Education positions 1 and 2 give 0, positions 3 to 5 can reach 25 and positions
                // 6 to 8 can reach 50. Position 4 with levels 9, 8, 9, 9 passes the below-7 test,
                // fails the all-9 test because listening is 8, and stores 13.
                if (position != null && position == 1 || position != null && position == 2) {
                    fragment.setLanguageEducationPoints(0);
                } else if (position != null && position == 3 || position != null && position == 4 || position != null && position == 5) {
                    if (fragment.getFirstSpeakingClb() < 7 || fragment.getFirstListeningClb() < 7 || fragment.getFirstReadingClb() < 7 || fragment.getFirstWritingClb() < 7) {
                        fragment.setLanguageEducationPoints(0);
                    } else if (fragment.getFirstSpeakingClb() < 9 || fragment.getFirstListeningClb() < 9 || fragment.getFirstReadingClb() < 9 || fragment.getFirstWritingClb() < 9) {
                        fragment.setLanguageEducationPoints(13);
                    } else {
                        fragment.setLanguageEducationPoints(25);
                    }
                } else if (position != null && position == 6 || position != null && position == 7 || position != null && position == 8) {
                    if (fragment.getFirstSpeakingClb() < 7 || fragment.getFirstListeningClb() < 7 || fragment.getFirstReadingClb() < 7 || fragment.getFirstWritingClb() < 7) {
                        fragment.setLanguageEducationPoints(0);
                    } else if (fragment.getFirstSpeakingClb() >= 9 && fragment.getFirstListeningClb() >= 9 && fragment.getFirstReadingClb() >= 9 && fragment.getFirstWritingClb() >= 9) {
                        fragment.setLanguageEducationPoints(50);
                    } else {
                        fragment.setLanguageEducationPoints(25);
                    }
                }

                // Canadian work experience and education
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ4Education)).getSpinner();
                // Reads the education spinner again. The nested branches then reuse position for
                // the Canadian experience row, but by then the outer branch is already chosen.
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                if (position != null && position == 1 || position != null && position == 2) {
                    fragment.setCanadianWorkEducationPoints(0);
                } else if (position != null && position == 3 || position != null && position == 4 || position != null && position == 5) {
                    // Canadian experience positions 0 and 1 give 0, position 2 gives 13, and every
                    // other case gives 25. Position 3, for example, gives 25.
                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && position == 0 || position != null && position == 1) {
                        fragment.setCanadianWorkEducationPoints(0);
                    } else if (position != null && position == 2) {
                        fragment.setCanadianWorkEducationPoints(13);
                    } else {
                        fragment.setCanadianWorkEducationPoints(25);
                    }
                } else if (position != null && position == 6 || position != null && position == 7 || position != null && position == 8) {
                    // With education positions 6 to 8 the same experience steps double: positions
                    // 0 and 1 give 0, position 2 gives 25 and every other case gives 50.
                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && position == 0 || position != null && position == 1) {
                        fragment.setCanadianWorkEducationPoints(0);
                    } else if (position != null && position == 2) {
                        fragment.setCanadianWorkEducationPoints(25);
                    } else {
                        fragment.setCanadianWorkEducationPoints(50);
                    }
                }

                // Caps the education pair at 50. For example, 25 + 50 = 75 is stored as 50, while
                // 13 + 25 = 38 is stored as it is.
                if (fragment.getLanguageEducationPoints() + fragment.getCanadianWorkEducationPoints() > 50) {
                    fragment.setEducationSkillSubtotal(50);
                } else {
                    fragment.setEducationSkillSubtotal(fragment.getLanguageEducationPoints() + fragment.getCanadianWorkEducationPoints());
                }

                // Foreign work experience combined with language and with Canadian experience
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iiExperience)).getSpinner();
                // Experience position 1 zeroes both foreign-work fields, positions 2 and 3 allow
                // up to 25 each and position 4 allows up to 50 each. Any other position leaves
                // both at the zero from resetFields.
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                if (position != null && position == 1) {
                    fragment.setLanguageForeignWorkPoints(0);
                    fragment.setCanadianForeignWorkPoints(0);
                } else if (position != null && position == 2 || position != null && position == 3) {
                    // All four levels at 7 or more give 13, all at 9 or more give 25, and one
                    // level below 7 gives 0. For example, 7, 9, 9, 9 gives 13.
                    if (fragment.getFirstSpeakingClb() >= 7 && fragment.getFirstListeningClb() >= 7 && fragment.getFirstReadingClb() >= 7 && fragment.getFirstWritingClb() >= 7) {
                        if (fragment.getFirstSpeakingClb() >= 9 && fragment.getFirstListeningClb() >= 9 && fragment.getFirstReadingClb() >= 9 && fragment.getFirstWritingClb() >= 9) {
                            fragment.setLanguageForeignWorkPoints(25);
                        } else {
                            fragment.setLanguageForeignWorkPoints(13);
                        }
                    } else {
                        fragment.setLanguageForeignWorkPoints(0);
                    }

                    // Same Canadian experience scale as the education pair, with position 2 giving
                    // 13 and every other case giving 25.
                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && position == 0 || position != null && position == 1) {
                        fragment.setCanadianForeignWorkPoints(0);
                    } else if (position != null && position == 2) {
                        fragment.setCanadianForeignWorkPoints(13);
                    } else {
                        fragment.setCanadianForeignWorkPoints(25);
                    }
                } else if (position != null && position == 4) {
                    if (fragment.getFirstSpeakingClb() >= 7 && fragment.getFirstListeningClb() >= 7 && fragment.getFirstReadingClb() >= 7 && fragment.getFirstWritingClb() >= 7) {
                        if (fragment.getFirstSpeakingClb() >= 9 && fragment.getFirstListeningClb() >= 9 && fragment.getFirstReadingClb() >= 9 && fragment.getFirstWritingClb() >= 9) {
                            fragment.setLanguageForeignWorkPoints(50);
                        } else {
                            fragment.setLanguageForeignWorkPoints(25);
                        }
                    } else {
                        fragment.setLanguageForeignWorkPoints(0);
                    }

                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ6iCanExperience)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && position == 0 || position != null && position == 1) {
                        fragment.setCanadianForeignWorkPoints(0);
                    } else if (position != null && position == 2) {
                        fragment.setCanadianForeignWorkPoints(25);
                    } else {
                        fragment.setCanadianForeignWorkPoints(50);
                    }
                }

                // Caps the foreign-work pair at 50. Position 4 with all levels at 9 and Canadian
                // experience position 3 gives 50 + 50 = 100, which is stored as 50.
                if (fragment.getLanguageForeignWorkPoints() + fragment.getCanadianForeignWorkPoints() > 50) {
                    fragment.setForeignWorkSkillSubtotal(50);
                } else {
                    fragment.setForeignWorkSkillSubtotal(fragment.getLanguageForeignWorkPoints() + fragment.getCanadianForeignWorkPoints());
                }

                // Certificate of qualification
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ7CanCertificate)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // Only certificate position 2 with all four levels at 5 or more scores. For
                // example, 7, 6, 8, 9 has one level below 7 and gives 25, while 7, 7, 8, 9 gives
                // 50.
                if (position == null || position != 2 || fragment.getFirstSpeakingClb() < 5 || fragment.getFirstListeningClb() < 5 || fragment.getFirstReadingClb() < 5 || fragment.getFirstWritingClb() < 5) {
                    fragment.setCertificateScore(0);
                } else if (fragment.getFirstSpeakingClb() < 7 || fragment.getFirstListeningClb() < 7 || fragment.getFirstReadingClb() < 7 || fragment.getFirstWritingClb() < 7) {
                    fragment.setCertificateScore(25);
                } else {
                    fragment.setCertificateScore(50);
                }

                // Adds the three parts before clamping. For example, 50 + 50 + 25 = 125 is stored
                // first and then lowered.
                fragment.setSkillTransferabilitySubtotal(fragment.getEducationSkillSubtotal() + fragment.getForeignWorkSkillSubtotal() + fragment.getCertificateScore());
                // The skill-transferability subtotal is clamped to 100 when getSkillTransferabilitySubtotal
                // exceeds 100. The test reads that getter after the setter above has run.
                if (fragment.getSkillTransferabilitySubtotal() > 100) {
                    fragment.setSkillTransferabilitySubtotal(100);
                }

                // Degree level position 2 gives 15 and position 3 gives 30. Every other position,
                // or a missing spinner, gives 0.
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ4cCanDegreeLevel)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                if (position != null && position == 2) {
                    fragment.setStudyScore(15);
                } else if (position != null && position == 3) {
                    fragment.setStudyScore(30);
                } else {
                    fragment.setStudyScore(0);
                }

                // combinedSubtotal holds studyScore only until setCombinedSubtotal replaces it.
                // The next line starts the additional-points sum from the zero left by
                // resetFields.
                fragment.setCombinedSubtotalEarly(fragment.getStudyScore());
                fragment.setAdditionalPointsSubtotal(fragment.getAdditionalPointsSubtotal() + fragment.getStudyScore());
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ8JobOffer)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // Only job offer position 2 looks at the NOC row. Other positions leave
                // jobOfferScore at zero.
                if (position != null && position == 2) {
                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ8aJobOfferNOC)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    // NOC position 1 gives 200 and position 2 gives 50. The NOC row's own listener
                    // does not feed this value.
                    if (position != null && position == 1) {
                        fragment.setJobOfferPoints(200);
                    } else if (position != null && position == 2) {
                        fragment.setJobOfferPoints(50);
                    } else {
                        fragment.setJobOfferPoints(0);
                    }
                }

                // Adds the job offer points even when they are zero, so the order of the additions
                // stays fixed: study, job offer, nomination, French, sibling.
                fragment.setAdditionalPointsSubtotal(fragment.getAdditionalPointsSubtotal() + fragment.getJobOfferPoints());
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ9CertificateProvince)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // Only province position 2 gives points. The row's getNormalScore read earlier is
                // not used for this.
                if (position != null && position == 2) {
                    fragment.setNominationScore(600);
                } else {
                    fragment.setNominationScore(0);
                }

                // After this step the subtotal holds study, job offer and nomination points. For
                // example, 30 + 50 + 600 = 680.
                fragment.setAdditionalPointsSubtotal(fragment.getAdditionalPointsSubtotal() + fragment.getNominationScore());

                // French-language skills: test positions 3 and 4 take the French route, 1 and 2 the English one
                IntRange range;
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                // Each break out of this block leaves frenchBonusPoints at the zero from
                // resetFields, or at 15 when a break follows the 15-point step.
                frenchBonus:
                {
                    // The spinner is read again before each comparison. Test positions 3 and 4
                    // skip this branch and reach the French checks after it, positions 1 and 2
                    // reach the English checks, and any other position breaks out.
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

                            // The English path needs the second-language row at position 1 or 2.
                            // Any other answer there, including the "N/A" entry handled by its
                            // listener, gives no bonus.
                            spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                            if (spinner == null || spinner.getSelectedItemPosition() != 1) {
                                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                                if (spinner == null || spinner.getSelectedItemPosition() != 2) {
                                    break frenchBonus;
                                }
                            }

                            // Kotlin's IntRange includes both ends, so positions 1, 2, 3 and 4
                            // pass and position 0, the unanswered entry, does not.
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
                                            // Stores 15 before the 30-point checks, so a failed
                                            // later check keeps 15 instead of dropping to zero.
                                            fragment.setFrenchBonusPoints(15);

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
                                                            fragment.setFrenchBonusPoints(30);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Ends the English path so that it cannot run on into the French
                            // checks below.
                            break frenchBonus;
                        }
                    }

                    // Reached only for test positions 3 and 4. All four first-language rows at
                    // positions 1 to 4 give 15; for example 2, 3, 4, 1 passes, while 2, 5, 4, 1
                    // gives nothing.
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
                                    // The 15 is stored before the second-language row is read, so
                                    // a missing or unanswered second language still keeps 15.
                                    fragment.setFrenchBonusPoints(15);
                                    spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                                    if (spinner == null || spinner.getSelectedItemPosition() != 1) {
                                        spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                                        if (spinner == null || spinner.getSelectedItemPosition() != 2) {
                                            break frenchBonus;
                                        }
                                    }

                                    // The 1 to 6 window applies to the second-language rows here.
                                    // Positions 1, 5, 6 and 2 pass and give 30, while any row at 0
                                    // or 7 keeps 15.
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
                                                    fragment.setFrenchBonusPoints(30);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Adds the French bonus even when the block broke out early, where it is zero.
                fragment.setAdditionalPointsSubtotal(fragment.getAdditionalPointsSubtotal() + fragment.getFrenchBonusPoints());
                spinner = ((VPLinearLayout) fragment.findViewById(R.id.vpQ10Relative)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // Only relative position 2 gives 15. The relative listener's answered flag plays
                // no part in the score.
                if (position != null && position == 2) {
                    fragment.setSiblingPoints(15);
                } else {
                    fragment.setSiblingPoints(0);
                }

                fragment.setAdditionalPointsSubtotal(fragment.getAdditionalPointsSubtotal() + fragment.getSiblingPoints());
                // For example, 100 + 120 + 130 + 20 + 50 = 420. The five getters read the values
                // stored by the spouse or non-spouse branch at the top, with the 22 cap already
                // applied.
                fragment.setCoreSubtotal(fragment.getAgePoints() + fragment.getEducationPoints() + fragment.getFirstLanguagePoints() + fragment.getSecondLanguagePoints() + fragment.getCanadianWorkPoints());
                // Must run after the 100 clamp and the spouse sum, because it reads both subtotals
                // as they stand.
                fragment.setCombinedSubtotal(fragment.getCoreSubtotal() + fragment.getSpouseSubtotal() + fragment.getSkillTransferabilitySubtotal());
                // The grand total is the combined subtotal plus the accumulated additional points, so
                // it must run after the last additionalPointsSubtotal add.
                fragment.setGrandTotal(fragment.getCombinedSubtotal() + fragment.getAdditionalPointsSubtotal());
                // The page reads the getters at this point, so it must be built after the grand
                // total. Only integer values are concatenated into the markup; no spinner text
                // goes into this page.
                String html = "<!DOCTYPE html>\n<html>\n<head>\n    <style>\n        h2 {\n            font-size: 1.875em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n        \n        h3 {\n            font-size: 1.200em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n        \n        h4 {\n            font-size: 1.000em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n        \n        p {\n            font-size: 0.875em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n        \n        li {\n            font-size: 0.875em;\n            font-family: verdana;\n            color: RebeccaPurple;\n        }\n    </style>\n</head>\n\n<body>\n    <div class=\"alert alert-info\">\n        <p>All Express Entry candidates get a score out of 1,200, based on the four parts of the Comprehensive Ranking System formula.</p>\n        <p>We invite the highest-ranking candidates from the pool to apply as a permanent resident through regular \u201crounds of invitations.\u201d See what minimum scores have been in the past.</p>\n        <div id=\"core_factors\">\n            <h3><strong>Core/Human capital factors</strong></h3>\n            <ul class=\"list-unstyled\">\n                <li>Age = " + fragment.getAgePoints() + "</li>\n                <li>Level of education =" + fragment.getEducationPoints() + "</li>\n                <li>Study in Canada = " + fragment.getCanadianDegreePoints() + "</li>\n                <li>Official Languages = " + (fragment.getFirstLanguagePoints() + fragment.getSecondLanguagePoints()) + "\n                    <ul class=\"lst-no-blt\">\n                        <li><em>First Official Language</em> = " + fragment.getFirstLanguagePoints() + "</li>\n                        <li><em>Second Official Language</em> = " + fragment.getSecondLanguagePoints() + "</li>\n                    </ul>\n                </li>\n                <li>Canadian work experience = " + fragment.getCanadianWorkPoints() + "</li>\n            </ul>\n            <p><strong>Subtotal - Core/Human capital factors</strong> = " + fragment.getCoreSubtotal() + "</p>\n        </div>\n        <div id=\"spouse_factors\">\n            <hr>\n            <h3>Spouse factors</h3>\n            <ul class=\"list-unstyled\">\n                <li>Level of education = " + fragment.getSpouseEducationPoints() + "</li>\n                <li>First Official Languages = " + fragment.getSpouseLanguagePoints() + "</li>\n                <li>Canadian work experience = " + fragment.getSpouseCanadianWorkPoints() + "</li>\n            </ul>\n            <p><strong>Subtotal - Spouse factors</strong> = " + fragment.getSpouseSubtotal() + "</p>\n        </div>\n        <div id=\"skill_factors\">\n            <hr>\n            <h3>Skill transferability factors</h3>\n            <h4>Education</h4>\n            <ul class=\"list-unstyled\">\n                <li>A) Official Language proficiency and education = " + fragment.getLanguageEducationPoints() + "</li>\n                <li>B) Canadian work experience and education = " + fragment.getCanadianWorkEducationPoints() + "</li>\n            </ul>\n            <p><em>Subtotal</em> = " + fragment.getEducationSkillSubtotal() + "</p>\n            <h4>Foreign work experience</h4>\n            <ul class=\"list-unstyled\">\n                <li>A) Official Language proficiency and foreign work experience = " + fragment.getLanguageForeignWorkPoints() + "</li>\n                <li>B) Canadian and foreign work experience = " + fragment.getCanadianForeignWorkPoints() + "</li>\n            </ul>\n            <p><em>Subtotal</em> = " + fragment.getForeignWorkSkillSubtotal() + "</p>\n            <p><em>Certificate of qualification</em> = " + fragment.getCertificateScore() + "</p>\n            <p><strong>Subtotal Skill transferability factors</strong> = " + fragment.getSkillTransferabilitySubtotal() + "</p>\n        </div>\n        <div id=\"bonus_factors\"></div>\n\n        <div id=\"totals\">\n            <hr>\n            <h3>Comprehensive Ranking System formula</h3>\n            <p><strong>Subtotal Core/Human capital + Spouse factors + Skill transferability</strong> = " + fragment.getCombinedSubtotal() + "</p>\n            <p>Provincial nomination = " + fragment.getNominationScore() + "</p>\n            <p>Job offer = " + fragment.getJobOfferPoints() + "</p>\n            <p>Study in Canada = " + fragment.getStudyScore() + "</p>\n            <p>Sibling in Canada = " + fragment.getSiblingPoints() + "</p>\n            <p>French-language skills = " + fragment.getFrenchBonusPoints() + "</p>\n            <p><strong>Subtotal Additional points</strong> = " + fragment.getAdditionalPointsSubtotal() + "</p>\n            <h3><strong>Grand total</strong> = " + fragment.getGrandTotal() + "</h3>\n        </div>\n    </div>\n</body>\n</html>";
                // Labels that already end in a blank line are appended as they are, the rest go
                // through joinMessage. The five skill-combination lines and the grand total are
                // always written, even when zero.
                String message = "My CRS Points: \n\n" + fragment.getMaritalStatusLabel() +
                        fragment.getSpouseCitizenLabel() + fragment.getSpouseComesLabel() +
                        fragment.joinMessage(fragment.getApplicantAgeLabel(), " -> " + fragment.getAgePoints() + "\n\n") +
                        fragment.joinMessage(fragment.getApplicantEducationLabel(), " -> " + fragment.getEducationPoints() + "\n\n") +
                        fragment.getCanadianDegreeLabel() + fragment.joinMessage(fragment.getCanadianDegreeLevelLabel(), " -> " + fragment.getCanadianDegreePoints() + "\n\n") + fragment.joinMessage(fragment.getFirstLanguageSkillsLabel(), " -> " + fragment.getFirstLanguagePoints() + "\n\n") +
                        fragment.joinMessage(fragment.getSecondLanguageSkillsLabel(), " -> " + fragment.getSecondLanguagePoints() + "\n\n") + fragment.joinMessage(fragment.getCanadianWorkExperienceLabel(), " -> " + fragment.getCanadianWorkPoints() + "\n\n") + fragment.getForeignWorkLabel() +
                        fragment.joinMessage(fragment.getCertificateLabel(), " -> " + fragment.getCertificateScore() + "\n\n") + fragment.getValidOfferLabel() +
                        fragment.joinMessage(fragment.getNocLabel(), " -> " + fragment.getJobOfferPoints() + "\n\n") +
                        fragment.joinMessage(fragment.getNominationCertificateLabel(), " -> " + fragment.getNominationScore() + "\n\n") +
                        fragment.joinMessage(fragment.getSiblingInCanadaLabel(), " -> " + fragment.getSiblingPoints() + "\n\n") +
                        fragment.joinMessage(fragment.getSpouseEducationLabel(), " -> " + fragment.getSpouseEducationPoints() + "\n\n") +
                        fragment.joinMessage(fragment.getSpouseCanadianWorkLabel(), " -> " + fragment.getSpouseCanadianWorkPoints() + "\n\n") +
                        fragment.getSpouseTestLabel() + fragment.joinMessage(fragment.getSpouseLanguageLabel(), " -> " + fragment.getSpouseLanguagePoints() + "\n\n") +
                        "Official Language proficiency and education -> " + fragment.getLanguageEducationPoints() + "\n\n" +
                        "Canadian work experience and education -> " + fragment.getCanadianWorkEducationPoints() + "\n\n" +
                        "Official Language proficiency and foreign work experience -> " + fragment.getLanguageForeignWorkPoints() + "\n\n" +
                        "Canadian and foreign work experience -> " + fragment.getCanadianForeignWorkPoints() + "\n\n" +
                        "French-language skills -> " + fragment.getFrenchBonusPoints() + "\n\n" +
                        "Grand total = " + fragment.getGrandTotal();
                // The page and the message travel under the keys intent_key_crs_result and
                // intent_key_crs_share_message, which the result activity has to read by the same
                // names.
                Intent intent = new Intent(fragment.getActivity(), CRSResultActivity.class);
                intent.putExtra("intent_key_crs_result", html);
                intent.putExtra("intent_key_crs_share_message", message);
                // Reads getActivity again, and if the fragment has detached in the meantime the
                // start is skipped.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }
        });
    }

    public final void setSpouseCanadianWorkPoints(int spouseCanadianWorkPoints) {
        this.spouseCanadianWorkPoints = spouseCanadianWorkPoints;
    }

    public final void setValidOfferLabelAlias(String validOfferLabel) {
        this.validOfferLabel = validOfferLabel;
    }

    public final void setSiblingAnswered(boolean siblingFlag) {
        this.siblingAnswered = siblingFlag;
    }

    /**
     * Attaches one listener to each question row that has a spinner. The rows form a chain: most
     * listeners reveal the next row on an answer, hide it on position 0 and record a label for the
     * share message. A row hidden this way keeps its selection, and the submit click still reads
     * it.
     */
    public final void setupSpinnerListeners() {
        Spinner maritalStatusSpinner = ((VPLinearLayout) findViewById(R.id.vpQ1MarriageStatus)).getSpinner();
        if (maritalStatusSpinner != null) {
            maritalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // onNothingSelected in this and each listener below only zeroes the score
                    // fields through resetFields. Labels, flags and row visibility stay as they
                    // are.
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every listener starts with updateSpinnerState for its own row, so the row's
                    // answered mark and the scroll-to-bottom happen before any visibility change.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ1MarriageStatus));
                    // Every marital-status change clears the spouse-accompanying flag. In this method only
                    // the spouse-come listener at position 2 sets it back to true.
                    setSpouseAccompanying(false);

                    // Position 0 clears the label and hides the spouse-citizen and age rows, so
                    // the form shrinks back to this first question.
                    if (position == 0) {
                        setMaritalStatusLabel("");

                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            ViewUtils.hideViews(activity, findViewById(R.id.vpQ2iSpCitizen), findViewById(R.id.vpQ3Age));

                        }

                    } else {

                        // Positions 2 and 5 ask about the partner. Age is shown only if it already
                        // has an answer; otherwise it stays hidden until the partner questions
                        // reveal it.
                        if (position == 2 || position == 5) {
                            ViewUtils.show(findViewById(R.id.vpQ2iSpCitizen));
                            Spinner ageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ3Age)).getSpinner();
                            if (ageSpinner != null && ageSpinner.getSelectedItemPosition() == 0) {

                                ViewUtils.hide(findViewById(R.id.vpQ3Age));

                            } else {
                                ViewUtils.show(findViewById(R.id.vpQ3Age));
                            }
                        } else {
                            // For any other status, both partner rows go through
                            // ViewUtils.setSpinnerPositionZero and ViewUtils.hideViews, and age is
                            // shown directly, because no partner question comes in between.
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
                        // The label ends in a blank line and goes into the message as it stands.
                        // Without a spinner it reads "Marital status = null".
                        setMaritalStatusLabel("Marital status = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");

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
                    setSpouseAccompanying(false);

                    // Position 0 clears the label and hides the spouse-come and age rows;
                    // spouseAccompanying is already false from the line above.
                    if (position == 0) {
                        setSpouseCitizenLabel("");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            ViewUtils.hideViews(activity, findViewById(R.id.vpQ2iiSpCome),
                                    findViewById(R.id.vpQ3Age));
                        }
                    } else {
                        // Position 1 leads on to the spouse-come question, and age appears only if
                        // it was answered before. Any other answer hides spouse-come and shows age
                        // at once.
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
                        // Written after the visibility changes, with a trailing blank line, so the
                        // message appends it as it stands.
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ2iSpCitizen)).getSpinner();
                        setSpouseCitizenLabel("Spouse or common-law partner a citizen or permanent resident of Canada = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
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

                    // Unlike the two listeners before it, this one does not clear
                    // spouseAccompanying first; only the branches below change it.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ2iiSpCome));

                    // Position 0 clears the answer and hides age again, but leaves the spouse-accompanying
                    // flag as it was.
                    if (position == 0) {
                        setSpouseComesLabel("");
                        ViewUtils.hide(findViewById(R.id.vpQ3Age));
                    } else {
                        if (position == 2) {
                            // Position 2 is the only place that sets the flag. The seven spouse
                            // questions are shown only when isSiblingAnswered() is true; otherwise only the
                            // flag changes.
                            setSpouseAccompanying(true);

                            if (isSiblingAnswered()) {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    ViewUtils.showViews(activity, findViewById(R.id.vpQ11SpEducation),
                                            findViewById(R.id.vpQ12SpCanExperience), findViewById(R.id.vpQ13iSpFOL),
                                            findViewById(R.id.vpQ13SpFOLSpeaking), findViewById(R.id.vpQ13SpFOLListening),
                                            findViewById(R.id.vpQ13SpFOLReading), findViewById(R.id.vpQ13SpFOLWriting));

                                }
                            }
                        } else {
                            setSpouseAccompanying(false);

                            // Other positions clear the flag. When isSiblingAnswered() is true they also
                            // hide the seven spouse questions and reset them to position 0;
                            // otherwise those questions keep their state.
                            if (isSiblingAnswered()) {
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
                        // Reads the selected item through ViewUtils.getSpinnerSelectedItem instead
                        // of the spinner, and writes "null" into the label when there is no
                        // activity. Age is shown for every nonzero answer.
                        FragmentActivity activity = getActivity();
                        setSpouseComesLabel("Spouse or common-law partner come with you to Canada = " + (activity != null ? ViewUtils.getSpinnerSelectedItem(activity, findViewById(R.id.vpQ2iiSpCome)) : null) + "\n\n");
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

                    // A nonzero age writes the label without a trailing newline and opens the
                    // education row; position 0 clears the label and hides education again.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ3Age)).getSpinner();
                        setApplicantAgeLabel("Age = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ4Education)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setApplicantAgeLabel("");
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

                    // There is no position-0 branch here, so the Canadian-degree row opens and the
                    // label is written for every selection, including the first entry.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ4Education));
                    ((VPLinearLayout) findViewById(R.id.vpQ4bCanDegree)).setLayoutVisibility(View.VISIBLE);
                    Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ4Education)).getSpinner();
                    setApplicantEducationLabel("Education = " + (spinner != null ? spinner.getSelectedItem() : null));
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

                    // Position 0 hides the degree level row and the whole language section (llQ5
                    // and the first-language row) so that nothing beyond this question shows.
                    if (position == 0) {
                        setCanadianDegreeLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).setLayoutVisibility(View.GONE);
                        ((LinearLayout) findViewById(R.id.llQ5)).setVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5iFOL)).setLayoutVisibility(View.GONE);
                    } else {
                        // Position 2 opens the degree level question and keeps the language
                        // section closed; the level listener opens it once a level is chosen.
                        if (position == 2) {
                            ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).setLayoutVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.llQ5)).setVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(R.id.vpQ5iFOL)).setLayoutVisibility(View.GONE);
                        } else {
                            ((LinearLayout) findViewById(R.id.llQ5)).setVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(R.id.vpQ5iFOL)).setLayoutVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).setLayoutVisibility(View.GONE);

                            // Puts the hidden level row back to position 0. The submit click reads
                            // that row's position for the 15 or 30 study points whether or not it
                            // is visible.
                            Spinner levelSpinner = ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).getSpinner();
                            if (levelSpinner != null) {
                                levelSpinner.setSelection(0);
                            }
                        }

                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ4bCanDegree)).getSpinner();
                        setCanadianDegreeLabel("Canadian degree, diploma or certificate = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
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
                    // Any level selection, position 0 included, opens the language section. Only
                    // the label depends on the position.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel));

                    ((LinearLayout) findViewById(R.id.llQ5)).setVisibility(View.VISIBLE);
                    ((VPLinearLayout) findViewById(R.id.vpQ5iFOL)).setLayoutVisibility(View.VISIBLE);

                    Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ4cCanDegreeLevel)).getSpinner();
                    // The level label has no trailing newline, so the message adds the degree
                    // points to it through joinMessage.
                    setCanadianDegreeLevelLabel(position != 0 ? "Canadian degree, diploma or certificate level of education = " + (spinner != null ? spinner.getSelectedItem() : null) : "");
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

                    // Position 0 hides the test row, the four skill rows and tvNotEligible.
                    // Position 2 shows the test row, and the test listener then opens the skills.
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
                        // For other positions the test row goes back to 0, the skills are hidden
                        // and tvNotEligible is shown; the test listener then handles the reset
                        // position 0.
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
                    // After marking the row, all four skill rows get array_select before any
                    // branch runs, so a test change never keeps the lists of the previous test; a
                    // test position beyond 4 shows the rows with that list.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest));

                    ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).setSpinnerList(R.array.array_select);

                    // Position 0 also hides the second-language row, so its questions close with
                    // the first-language skills.
                    if (position == 0) {
                        setFirstLanguageSkillsLabel("");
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
                        Integer selectedExam = spinner != null ? spinner.getSelectedItemPosition() : null;
                        // Test positions 1 to 4 each load their own lists. Positions 1 and 2 give
                        // the speaking, listening, reading and writing rows different arrays,
                        // while 3 and 4 share one array between speaking and writing.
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
                            // The code stays in firstTestLanguage and is not cleared when the test
                            // goes back to position 0, so the second-language listener keeps the
                            // last language chosen.
                            setFirstTestLanguage("eng");
                        } else if (selectedExam != null && (selectedExam == 3 || selectedExam == 4)) {
                            ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setSpinnerList(R.array.que_5iii__tef_selected_spinner_list);
                            setFirstTestLanguage("fra");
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
                    // The flag follows this row only. Any of the four rows can be answered last,
                    // so each listener repeats the all-four check.
                    setFirstSpeakingAnswered(position != 0);

                    // Only when all four flags are true does the second-language row open. Setting
                    // any skill back to position 0 hides it again.
                    if (isFirstSpeakingAnswered() && isFirstListeningAnswered() && isFirstReadingAnswered() && isFirstWritingAnswered()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                        // Joins the selected test item and the four skill items, with a dash after
                        // the test and commas between skills. A missing spinner appears as "null".
                        setFirstLanguageSkillsLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setFirstLanguageSkillsLabel("");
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
                    // Same check as the speaking listener, driven by the listening row's position.
                    setFirstListeningAnswered(position != 0);

                    if (isFirstSpeakingAnswered() && isFirstListeningAnswered() && isFirstReadingAnswered() && isFirstWritingAnswered()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                        setFirstLanguageSkillsLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setFirstLanguageSkillsLabel("");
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
                    // Same check as the speaking listener, driven by the reading row's position.
                    setFirstReadingAnswered(position != 0);

                    if (isFirstSpeakingAnswered() && isFirstListeningAnswered() && isFirstReadingAnswered() && isFirstWritingAnswered()) {

                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                        setFirstLanguageSkillsLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setFirstLanguageSkillsLabel("");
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

                    // Same check as the speaking listener, driven by the writing row's position.
                    setFirstWritingAnswered(position != 0);

                    if (isFirstSpeakingAnswered() && isFirstListeningAnswered() && isFirstReadingAnswered() && isFirstWritingAnswered()) {

                        ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5FOLWriting)).getSpinner();
                        setFirstLanguageSkillsLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setFirstLanguageSkillsLabel("");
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
                    // The four second-language rows get array_select before the branches, so an
                    // earlier language's lists do not stay in place when this answer changes.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL));

                    ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setSpinnerList(R.array.array_select);

                    // Position 0 clears the label and hides the four rows. Any other answer first
                    // checks for the "N/A" entry.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Object selectedItem = spinner != null ? spinner.getSelectedItem() : null;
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

                            return;
                        }

                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).setLayoutVisibility(View.VISIBLE);

                        Integer selectedTest;

                        // These codes are the ones the first-language test listener passes to
                        // setFirstTestLanguage: "eng" after test position 1 or 2, and "fra" after 3 or 4.
                        // If getFirstTestLanguage matches neither, no branch runs and the score lists keep
                        // array_select.
                        if ("eng".equals(getFirstTestLanguage())) {

                            // With an English first test, second-language position 1 loads the
                            // arrays that first-language test position 3 uses, and position 2
                            // those of test position 4. Other positions return with array_select
                            // still in place.
                            Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                            selectedTest = testSpinner != null ? testSpinner.getSelectedItemPosition() : null;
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

                        } else if ("fra".equals(getFirstTestLanguage())) {
                            // With a French first test, position 1 loads the arrays of
                            // first-language test position 1 and position 2 those of test position
                            // 2, mirroring the English case.
                            Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                            selectedTest = testSpinner != null ? testSpinner.getSelectedItemPosition() : null;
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
                        // Clears only the label and hides the four score rows; the experience rows
                        // keep whatever visibility they had.
                        setSecondLanguageSkillsLabel("");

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

                    // The flag follows this row only; the all-four check below repeats in each
                    // second-language skill listener.
                    setSecondSpeakingAnswered(position != 0);

                    // All four answered opens both experience rows, the same rows the "N/A" answer
                    // opens directly. Any unanswered skill hides them again.
                    if (isSecondListeningAnswered() && isSecondSpeakingAnswered() && isSecondReadingAnswered() && isSecondWritingAnswered()) {


                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                        setSecondLanguageSkillsLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLanguageSkillsLabel("");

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

                    // Same check as the speaking listener, driven by the listening row.
                    setSecondListeningAnswered(position != 0);

                    if (isSecondListeningAnswered() && isSecondSpeakingAnswered() && isSecondReadingAnswered() && isSecondWritingAnswered()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                        setSecondLanguageSkillsLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLanguageSkillsLabel("");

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

                    // Same check as the speaking listener, driven by the reading row.
                    setSecondReadingAnswered(position != 0);

                    if (isSecondListeningAnswered() && isSecondSpeakingAnswered() && isSecondReadingAnswered() && isSecondWritingAnswered()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                        setSecondLanguageSkillsLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLanguageSkillsLabel("");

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

                    // Same check as the speaking listener, driven by the writing row.
                    setSecondWritingAnswered(position != 0);

                    if (isSecondListeningAnswered() && isSecondSpeakingAnswered() && isSecondReadingAnswered() && isSecondWritingAnswered()) {
                        ((VPLinearLayout) findViewById(R.id.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ5SOLWriting)).getSpinner();
                        setSecondLanguageSkillsLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLanguageSkillsLabel("");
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

                    // A nonzero answer writes the label without a newline and opens the
                    // foreign-experience row; position 0 hides that row again.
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

                    // This label ends in a blank line and has no points of its own in the message;
                    // a nonzero answer opens the certificate question.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ6iiExperience)).getSpinner();
                        setForeignWorkLabel("Work experience = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
                        ((VPLinearLayout) findViewById(R.id.vpQ7CanCertificate)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setForeignWorkLabel("");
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

                    // A nonzero certificate answer opens the job offer question. The label goes
                    // into the message with the certificate points through joinMessage.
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

                    // Position 0 clears the label and hides both the NOC row and the province row.
                    if (position == 0) {
                        setValidOfferLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.GONE);
                    } else {
                        // Position 2 asks for the NOC type first and keeps the province row closed
                        // until the NOC listener opens it.
                        if (position == 2) {
                            ((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC)).setLayoutVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.GONE);
                        } else {
                            ((VPLinearLayout) findViewById(R.id.vpQ8aJobOfferNOC)).setLayoutVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.VISIBLE);

                            // Returns the NOC row to 0, so its listener clears nocLabel and no
                            // stale NOC text reaches the message.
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

                    // A nonzero answer opens the relative question. Position 0 also disables
                    // submit.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).getSpinner();
                        setNominationCertificateLabel("Nomination certificate from a province or territory = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ10Relative)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setNominationCertificateLabel("");
                        ((VPLinearLayout) findViewById(R.id.vpQ10Relative)).setLayoutVisibility(View.GONE);
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);

                        // setSubmitEnabled is updated together with the submit button here, in the
                        // relative listener and in the spouse-test listener.
                        setSubmitEnabled(false);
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

                    // Any choice past position 0 completes this step. When isSpouseAccompanying() is true,
                    // the spouse education question opens next and submit is left as it was.
                    // Otherwise that question is hidden, submit is enabled and
                    // setSubmitEnabled(true) is recorded right here.
                    if (position != 0) {
                        // Once set, nothing in this listener sets the flag back to false, so later
                        // spouse-come changes keep showing or hiding the spouse questions.
                        setSiblingAnswered(true);

                        if (isSpouseAccompanying()) {
                            ((VPLinearLayout) findViewById(R.id.vpQ11SpEducation)).setLayoutVisibility(View.VISIBLE);
                        } else {
                            ((VPLinearLayout) findViewById(R.id.vpQ11SpEducation)).setLayoutVisibility(View.GONE);
                            ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);

                            setSubmitEnabled(true);
                        }

                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ10Relative)).getSpinner();
                        setSiblingInCanadaLabel("Spouse or common law partner have at least one brother or sister living in Canada = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ9CertificateProvince)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        // Position 0 clears the answer, disables submit and records
                        // setSubmitEnabled(false). vpQ11SpEducation keeps whatever visibility it
                        // already had.
                        setSiblingInCanadaLabel("");
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                        setSubmitEnabled(false);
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
                    // A nonzero answer opens the spouse Canadian-experience row; position 0 hides
                    // it.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ11SpEducation));

                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ11SpEducation)).getSpinner();
                        setSpouseEducationLabel("Spouse or common-law partner's level of education = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ12SpCanExperience)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setSpouseEducationLabel("");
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
                    // A nonzero answer opens the spouse test row; position 0 hides it.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ12SpCanExperience));

                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ12SpCanExperience)).getSpinner();
                        setSpouseCanadianWorkLabel("Spouse or common-law partner's work experience in Canada = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setSpouseCanadianWorkLabel("");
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
                    // Like the applicant's test row, the four spouse skill rows get array_select
                    // first, so a test change drops the previous lists.
                    updateSpinnerState((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL));

                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setSpinnerList(R.array.array_select);

                    // Any test choice disables submit. Only the no-test position 5 below, or the
                    // four skill listeners once all four rows are answered, turn it back on.
                    if (position != 0) {
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                        setSubmitEnabled(false);

                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setLayoutVisibility(View.VISIBLE);

                        Spinner spinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Integer selectedExam = spinner != null ? spinner.getSelectedItemPosition() : null;
                        // Positions 1 to 4 each load one set of lists and return with submit still
                        // off. A position beyond 5 returns with the rows shown and array_select in
                        // place.
                        if (selectedExam == null || selectedExam != 1) {
                            if (selectedExam == null || selectedExam != 2) {
                                if (selectedExam == null || selectedExam != 3) {
                                    if (selectedExam == null || selectedExam != 4) {
                                        if (selectedExam == null || selectedExam != 5) {
                                            return;
                                        }

                                        // The last choice means no test: the four score questions are skipped
                                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                                        // Only this no-test branch writes the test label. It ends
                                        // in a blank line, so the message appends it as it stands.
                                        setSpouseTestLabel("Spouse or common-law partner take a language test = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + "\n\n");

                                        setSpouseLanguageLabel("");
                                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).setLayoutVisibility(View.GONE);
                                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).setLayoutVisibility(View.GONE);
                                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).setLayoutVisibility(View.GONE);
                                        ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).setLayoutVisibility(View.GONE);

                                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);
                                        setSubmitEnabled(true);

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
                        // Position 0 clears the label, disables submit and hides the four spouse
                        // skill rows.
                        setSpouseTestLabel("");

                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                        setSubmitEnabled(false);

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
                    // The flag follows this row only; each spouse skill listener repeats the
                    // all-four check.
                    setSpouseSpeakingAnswered(position != 0);

                    // Only the button changes here, and submitEnabled stays false as the test
                    // listener left it, so selections keep scrolling the form.
                    if (isSpouseSpeakingAnswered() && isSpouseListeningAnswered() && isSpouseReadingAnswered() && isSpouseWritingAnswered()) {
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);

                        // Builds the spouse language label from the test item and the four skill
                        // items in the same format as the applicant's language labels.
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).getSpinner();
                        setSpouseLanguageLabel("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setSpouseLanguageLabel("");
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

                    // Same check as the spouse speaking listener, driven by the listening row.
                    setSpouseListeningAnswered(position != 0);

                    if (isSpouseSpeakingAnswered() && isSpouseListeningAnswered() && isSpouseReadingAnswered() && isSpouseWritingAnswered()) {
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);

                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).getSpinner();
                        setSpouseLanguageLabel("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setSpouseLanguageLabel("");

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

                    // Same check as the spouse speaking listener, driven by the reading row.
                    setSpouseReadingAnswered(position != 0);

                    if (isSpouseSpeakingAnswered() && isSpouseListeningAnswered() && isSpouseReadingAnswered() && isSpouseWritingAnswered()) {
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).getSpinner();
                        setSpouseLanguageLabel("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setSpouseLanguageLabel("");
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

                    // Same check as the spouse speaking listener, driven by the writing row.
                    setSpouseWritingAnswered(position != 0);

                    if (isSpouseSpeakingAnswered() && isSpouseListeningAnswered() && isSpouseReadingAnswered() && isSpouseWritingAnswered()) {

                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(true);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(R.id.vpQ13SpFOLWriting)).getSpinner();
                        setSpouseLanguageLabel("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setSpouseLanguageLabel("");
                        ((Button) findViewById(R.id.btnSubmit)).setEnabled(false);
                    }
                }
            });
        }

    }

    public final void setSpouseLanguagePoints(int score) {
        this.spouseLanguagePoints = score;
    }

    public final void setNocLabel(String label) {
        this.nocLabel = label;
    }

    public final boolean isSecondWritingAnswered() {
        return this.secondWritingAnswered;
    }

    public final void setAgePoints(int score) {
        this.agePoints = score;
    }

    public final void setNominationCertificateLabel(String label) {
        this.nominationCertificateLabel = label;
    }

    public final int getJobOfferScore() {
        return this.jobOfferScore;
    }

    public final void setEducationPoints(int score) {
        this.educationPoints = score;
    }

    public final int getCanadianWorkEducationPoints() {
        return this.canadianWorkEducationPoints;
    }

    public final int getEducationSkillSubtotal() {
        return this.educationSkillSubtotal;
    }

    /**
     * Same field as setCanadianWorkPointsAlias. The submit click writes it from the Canadian
     * experience row's spouse or non-spouse score.
     */
    public final void setCanadianWorkPoints(int score) {
        canadianWorkPoints = score;
    }

    public final int getCanadianWorkPoints() {
        return canadianWorkPoints;
    }

    public final void setCanadianDegreePoints(int score) {
        canadianDegreePoints = score;
    }

    public final int getCanadianDegreePoints() {
        return canadianDegreePoints;
    }

    public final void setFirstSpeakingClb(int score) {
        firstSpeakingClb = score;
    }

    public final int getFirstSpeakingClb() {
        return firstSpeakingClb;
    }

    public final void setFirstListeningClb(int score) {
        firstListeningClb = score;
    }

    public final int getFirstListeningClb() {
        return firstListeningClb;
    }

    /**
     * resetFields zeroes this field, but the submit click always rewrites it from the reading row
     * before any rule reads it.
     */
    public final void setFirstReadingClb(int score) {
        firstReadingClb = score;
    }

    public final int getFirstReadingClb() {
        return firstReadingClb;
    }

    /**
     * Not zeroed by resetFields; the submit click always writes it from the writing row before the
     * threshold rules read it.
     */
    public final void setFirstWritingClb(int score) {
        firstWritingClb = score;
    }

    public final int getFirstWritingClb() {
        return firstWritingClb;
    }

    public final void setSpouseEducationPoints(int score) {
        spouseEducationPoints = score;
    }

    public final int getSpouseLanguagePoints() {
        return spouseLanguagePoints;
    }

    public final void setSpouseSubtotal(int score) {
        spouseSubtotal = score;
    }

    public final int getSpouseSubtotal() {
        return spouseSubtotal;
    }

    public final int getLanguageEducationPoints() {
        return languageEducationPoints;
    }

    public final void setCanadianWorkEducationPoints(int score) {
        canadianWorkEducationPoints = score;
    }

    public final void setEducationSkillSubtotal(int score) {
        educationSkillSubtotal = score;
    }

    public final void setLanguageForeignWorkPoints(int score) {
        languageForeignWorkPoints = score;
    }

    public final void setCanadianForeignWorkPoints(int score) {
        canadianForeignWorkPoints = score;
    }

    public final void setForeignWorkSkillSubtotal(int score) {
        foreignWorkSkillSubtotal = score;
    }

    /**
     * Each submit writes it in one of three branches, so resetFields does not need to clear it.
     */
    public final void setCertificateScore(int score) {
        certificateScore = score;
    }

    public final int getCertificateScore() {
        return certificateScore;
    }

    public final void setSkillTransferabilitySubtotal(int score) {
        skillTransferabilitySubtotal = score;
    }

    public final int getSkillTransferabilitySubtotal() {
        return skillTransferabilitySubtotal;
    }

    /**
     * Written on every submit from the degree level position. It also feeds combinedSubtotal for a
     * moment and then additionalPointsSubtotal.
     */
    public final void setStudyScore(int score) {
        studyScore = score;
    }

    public final int getStudyScore() {
        return studyScore;
    }

    /**
     * Overwrites the sum. The callers add to it by reading getAdditionalPointsSubtotal first, so
     * the order of those calls sets the total.
     */
    public final void setAdditionalPointsSubtotal(int score) {
        additionalPointsSubtotal = score;
    }

    public final int getAdditionalPointsSubtotal() {
        return additionalPointsSubtotal;
    }

    /**
     * Writes jobOfferScore, the field that setJobOfferScore and getJobOfferScore also use; the
     * submit click uses this name.
     */
    public final void setJobOfferPoints(int score) {
        jobOfferScore = score;
    }

    public final int getJobOfferPoints() {
        return jobOfferScore;
    }

    public final void setFrenchBonusPoints(int score) {
        frenchBonusPoints = score;
    }

    /**
     * Written on every submit as 15 or 0, so it needs no reset.
     */
    public final void setSiblingPoints(int score) {
        siblingPoints = score;
    }

    public final int getSiblingPoints() {
        return siblingPoints;
    }

    public final void setCoreSubtotal(int score) {
        coreSubtotal = score;
    }

    public final int getCoreSubtotal() {
        return coreSubtotal;
    }

    /**
     * The final write of combinedSubtotal, replacing the studyScore stored there earlier by
     * setCombinedSubtotalEarly.
     */
    public final void setCombinedSubtotal(int score) {
        combinedSubtotal = score;
    }

    /**
     * Same field as setGrandTotalScore; the page and the message read it through getGrandTotal.
     */
    public final void setGrandTotal(int score) {
        grandTotalScore = score;
    }

    public final int getGrandTotal() {
        return grandTotalScore;
    }

    /**
     * Same flag as setAnalyticsLoggedAlias; the submit click sets it before logging.
     */
    public final void setAnalyticsLogged(boolean value) {
        analyticsLogged = value;
    }

    public final boolean isAnalyticsLogged() {
        return analyticsLogged;
    }

    /**
     * Read by the submit click for the score variant and the 22 cap, and by the relative listener
     * to decide whether the spouse questions follow.
     */
    public final boolean isSpouseAccompanying() {
        return spouseAccompanying;
    }

    /**
     * Read by the spouse-come listener to decide whether to show or reset the seven spouse
     * questions.
     */
    public final boolean isSiblingAnswered() {
        return siblingAnswered;
    }

    /**
     * Called by the speaking listener with position != 0. Together with the other three flags, it
     * gates the second-language row.
     */
    public final void setFirstSpeakingAnswered(boolean value) {
        firstSpeakingAnswered = value;
    }

    public final void setFirstWritingAnswered(boolean value) {
        firstWritingAnswered = value;
    }

    public final boolean isFirstWritingAnswered() {
        return firstWritingAnswered;
    }

    public final boolean isSecondSpeakingAnswered() {
        return secondSpeakingAnswered;
    }

    public final boolean isSecondListeningAnswered() {
        return secondListeningAnswered;
    }

    public final void setSecondReadingAnswered(boolean value) {
        secondReadingAnswered = value;
    }

    public final void setSecondWritingAnswered(boolean value) {
        secondWritingAnswered = value;
    }

    public final void setSpouseSpeakingAnswered(boolean value) {
        spouseSpeakingAnswered = value;
    }

    public final boolean isSpouseSpeakingAnswered() {
        return spouseSpeakingAnswered;
    }

    public final void setSpouseListeningAnswered(boolean value) {
        spouseListeningAnswered = value;
    }

    public final boolean isSpouseListeningAnswered() {
        return spouseListeningAnswered;
    }

    public final void setSpouseWritingAnswered(boolean value) {
        spouseWritingAnswered = value;
    }

    public final boolean isSpouseWritingAnswered() {
        return spouseWritingAnswered;
    }

    public final void setSpouseCitizenLabel(String label) {
        spouseCitizenLabel = label;
    }

    public final void setSpouseComesLabel(String label) {
        spouseComesLabel = label;
    }

    public final void setApplicantAgeLabel(String label) {
        applicantAgeLabel = label;
    }

    public final String getApplicantAgeLabel() {
        return applicantAgeLabel;
    }

    public final void setApplicantEducationLabel(String label) {
        applicantEducationLabel = label;
    }

    public final String getApplicantEducationLabel() {
        return applicantEducationLabel;
    }

    public final void setCanadianDegreeLabel(String label) {
        canadianDegreeLabel = label;
    }

    public final String getCanadianDegreeLabel() {
        return canadianDegreeLabel;
    }

    public final void setCanadianDegreeLevelLabel(String label) {
        canadianDegreeLevelLabel = label;
    }

    public final void setFirstLanguageSkillsLabel(String label) {
        firstLanguageSkillsLabel = label;
    }

    public final String getFirstLanguageSkillsLabel() {
        return firstLanguageSkillsLabel;
    }

    public final void setSecondLanguageSkillsLabel(String label) {
        secondLanguageSkillsLabel = label;
    }

    /**
     * Returns canadianWorkLabel, the same field getCanadianWorkLabel returns; the message uses
     * this name.
     */
    public final String getCanadianWorkExperienceLabel() {
        return canadianWorkLabel;
    }

    public final void setForeignWorkLabel(String label) {
        foreignWorkLabel = label;
    }

    public final void setCertificateLabel(String label) {
        certificateLabel = label;
    }

    public final void setValidOfferLabel(String label) {
        validOfferLabel = label;
    }

    public final String getValidOfferLabel() {
        return validOfferLabel;
    }

    public final void setSpouseEducationLabel(String label) {
        spouseEducationLabel = label;
    }

    public final void setSpouseCanadianWorkLabel(String label) {
        spouseCanadianWorkLabel = label;
    }

    /**
     * Same field as setFirstTestLanguageAlias. The first-language test listener passes only "eng"
     * or "fra".
     */
    public final void setFirstTestLanguage(String label) {
        firstTestLanguage = label;
    }

    /**
     * Read by the second-language listener, which matches "eng" and "fra" exactly; the empty
     * starting value matches neither.
     */
    public final String getFirstTestLanguage() {
        return firstTestLanguage;
    }
}
