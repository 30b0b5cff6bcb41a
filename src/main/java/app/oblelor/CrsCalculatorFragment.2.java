package app.oblelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ViewIds;
import app.util.AppUtils;
import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication;
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout;
import com.telrivia.canadaimmigrationutility.view.CRSResultActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.ranges.IntRange;

import java.util.HashMap;

// CRS calculator screen: wires the submit button and gathers the scores from the answers,
// then builds the result page and the share text.
public final class CrsCalculatorFragment extends Fragment {

    /**
     * This is the single shared factory instance used to create the fragment.
     */
    public static final CrsCalculatorFragment.Companion companion = new CrsCalculatorFragment.Companion();
    public int englishScore;
    public int frenchScore;
    public int bonusPoints;
    public int jobScore;
    public int sumScore;
    public int nominationBase;
    public int nominationScore;
    public int canadianWork;
    public int spouseFactor;
    public int maritalScore;
    public int ageScore;
    public int educationScore;
    public int firstLanguageScore;
    public int secondLanguageScore;
    public int canadianWorkScore;
    public int jobOfferScore;
    public int provincialNomination;
    public int certificateScore;
    public int transferability;
    public int totalScore;
    public boolean hasSpouse;
    public boolean hasMarriage;
    public boolean frenchTested;
    public boolean hasAdditionalPoints;
    public boolean hasDependents;
    public boolean hasCertificateOfQualification;
    public boolean hasListeningTest;
    public boolean hasSpeakingTest;
    public HashMap findViewCache;
    public int studyScore;
    public int foreignWork;
    public int languageEducationScore;
    public int canadianWorkEducationScore;
    public int foreignWorkEducationScore;
    /**
     * Label and result text fields start empty rather than null. Concatenating one that was never
     * set therefore adds nothing instead of the text null.
     */
    public String languageHeader = "";
    public String ageLabel = "";
    public String educationLabel = "";
    public String languageLabel = "";
    public String workLabel = "";
    public String spouseLabel = "";
    public String nominationLabel = "";
    public String studyLabel = "";
    public String fundsLabel = "";
    public String relativeLabel = "";
    public String siblingLabel = "";
    public String provinceLabel = "";
    public String adjustmentLabel = "";
    public String bonusLabel = "";
    public String jobOfferLabel = "";
    public String dependentLabel = "";
    public String resultTwo = "";
    public String resultThree = "";
    public String resultFour = "";
    public String resultFive = "";

    /**
     * Each click recomputes every score from the current spinner state and then opens the result
     * page. Nothing is cached between clicks.
     */
    public final void setupSubmitButton() {
        ((Button) this.findViewById(ViewIds.btnSubmit)).setOnClickListener(new View.OnClickListener() {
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
                    fragment.setFirstListeningOk(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ3Age)).getScoreWithSpouse());
                    fragment.setFirstReadingOk(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ4Education)).getScoreWithSpouse());
                    // The first-language total is the sum of the four skill scores from the same
                    // variant.
                    fragment.setFirstLanguage(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLSpeaking)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLListening)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLReading)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLWriting)).getScoreWithSpouse());
                    // The second-language total is summed the same way. It is capped only after
                    // these reads.
                    fragment.setSecondLanguage(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLSpeaking)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLListening)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLReading)).getScoreWithSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLWriting)).getScoreWithSpouse());
                    fragment.setSpouseEducation(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ6iCanExperience)).getScoreWithSpouse());
                } else {
                    fragment.setFirstListeningOk(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ3Age)).getScoreWithOutSpouse());
                    fragment.setFirstReadingOk(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ4Education)).getScoreWithOutSpouse());
                    fragment.setFirstLanguage(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLSpeaking)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLListening)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLReading)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLWriting)).getScoreWithOutSpouse());
                    fragment.setSecondLanguage(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLSpeaking)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLListening)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLReading)).getScoreWithOutSpouse() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLWriting)).getScoreWithOutSpouse());
                    fragment.setSpouseEducation(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ6iCanExperience)).getScoreWithOutSpouse());
                }

                // These views are read again with getNormalScore. That keeps these values apart
                // from the spouse-dependent totals set above.
                fragment.setFoLScore(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ4cCanDegreeLevel)).getNormalScore());
                fragment.setJobOffer(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLSpeaking)).getNormalScore());
                fragment.setProvincialNomination(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLListening)).getNormalScore());
                fragment.setSkillTransfer(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLReading)).getNormalScore());
                fragment.setAdditionalPoints(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLWriting)).getNormalScore());
                // The second-language total is capped at 22 for both variants. For example,
                // 6+6+6+6=24 is stored as 22.
                if (fragment.getSecondLanguage() > 22) {
                    fragment.setSecondLanguage(22);
                }

                fragment.setPlaceholder(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ9CertificateProvince)).getNormalScore());
                fragment.setSpouseEducationScore(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ11SpEducation)).getNormalScore());
                fragment.setSkillCertificateScore(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ12SpCanExperience)).getNormalScore());
                fragment.setQuestionCount(((VPLinearLayout) fragment.findViewById(ViewIds.vpQ13SpFOLSpeaking)).getNormalScore() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ13SpFOLListening)).getNormalScore() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ13SpFOLReading)).getNormalScore() + ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ13SpFOLWriting)).getNormalScore());
                // The spouse subtotal is the sum of the three spouse values, so all three must be
                // set before this line.
                fragment.setSpouseWork(fragment.getCanadianWork() + fragment.getForeignWork() + fragment.getSpouseLanguage());

                // Official language proficiency and education
                Spinner spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ4Education)).getSpinner();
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
                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ4Education)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                if (position != null && position == 1 || position != null && position == 2) {
                    fragment.setForeignWorkBase(0);
                } else if (position != null && position == 3 || position != null && position == 4 || position != null && position == 5) {
                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ6iCanExperience)).getSpinner();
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
                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ6iCanExperience)).getSpinner();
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
                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ6iiExperience)).getSpinner();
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
                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ6iCanExperience)).getSpinner();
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

                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ6iCanExperience)).getSpinner();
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
                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ7CanCertificate)).getSpinner();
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
                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ4cCanDegreeLevel)).getSpinner();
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
                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ8JobOffer)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // The job-offer score is only assigned when the job-offer spinner is at position
                // 2. NOC position 1 gives 200, position 2 gives 50, and anything else gives 0.
                // Other job-offer answers keep the reset value.
                if (position != null && position == 2) {
                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ8aJobOfferNOC)).getSpinner();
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
                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ9CertificateProvince)).getSpinner();
                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                // Only position 2 earns the 600 points. Every other answer, including a missing
                // spinner, sets 0 explicitly.
                if (position != null && position == 2) {
                    fragment.setJobOfferScore(600);
                } else {
                    fragment.setJobOfferScore(0);
                }

                fragment.setTransferability(fragment.getTransferability() + fragment.getNominationScore());

                // French-language skills: test positions 3 and 4 take the French route, 1 and 2 the English one
                IntRange range;
                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                // Test positions 3 and 4 skip the first path and go straight to the second path
                // below. Positions 1 and 2 run the first path. Any other position, or no spinner,
                // leaves the bonus at whatever the reset left.
                frenchBonus:
                {
                    if (spinner == null || spinner.getSelectedItemPosition() != 3) {
                        spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                        if (spinner == null || spinner.getSelectedItemPosition() != 4) {
                            spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                            if (spinner == null || spinner.getSelectedItemPosition() != 1) {
                                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                                if (spinner == null || spinner.getSelectedItemPosition() != 2) {
                                    break frenchBonus;
                                }
                            }

                            // The first path also needs the second-language spinner at position 1
                            // or 2. Otherwise it exits with no bonus.
                            spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                            if (spinner == null || spinner.getSelectedItemPosition() != 1) {
                                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                                if (spinner == null || spinner.getSelectedItemPosition() != 2) {
                                    break frenchBonus;
                                }
                            }

                            // IntRange is closed at both ends, so 1..4 accepts positions 1, 2, 3
                            // and 4. A skill at position 0 or 5 fails the whole chain.
                            range = new IntRange(1, 4);
                            spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLSpeaking)).getSpinner();
                            position = spinner != null ? spinner.getSelectedItemPosition() : null;
                            if (position != null && range.contains(position.intValue())) {
                                range = new IntRange(1, 4);
                                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLListening)).getSpinner();
                                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                if (position != null && range.contains(position.intValue())) {
                                    range = new IntRange(1, 4);
                                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLReading)).getSpinner();
                                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                    if (position != null && range.contains(position.intValue())) {
                                        range = new IntRange(1, 4);
                                        spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLWriting)).getSpinner();
                                        position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                        if (position != null && range.contains(position.intValue())) {
                                            fragment.setSumScore(15);
                                        }
                                    }
                                }
                            }

                            // On this path the 30-point check does not depend on the 15-point
                            // check. It overwrites it when all four first-language skills sit in
                            // positions 1..6, even if the second-language skills failed the 1..4
                            // test.
                            range = new IntRange(1, 6);
                            spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLSpeaking)).getSpinner();
                            position = spinner != null ? spinner.getSelectedItemPosition() : null;
                            if (position != null && range.contains(position.intValue())) {
                                range = new IntRange(1, 6);
                                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLListening)).getSpinner();
                                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                if (position != null && range.contains(position.intValue())) {
                                    range = new IntRange(1, 6);
                                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLReading)).getSpinner();
                                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                    if (position != null && range.contains(position.intValue())) {
                                        range = new IntRange(1, 6);
                                        spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLWriting)).getSpinner();
                                        position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                        if (position != null && range.contains(position.intValue())) {
                                            fragment.setSumScore(30);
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
                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLSpeaking)).getSpinner();
                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                    if (position != null && range.contains(position.intValue())) {
                        range = new IntRange(1, 4);
                        spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLListening)).getSpinner();
                        position = spinner != null ? spinner.getSelectedItemPosition() : null;
                        if (position != null && range.contains(position.intValue())) {
                            range = new IntRange(1, 4);
                            spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLReading)).getSpinner();
                            position = spinner != null ? spinner.getSelectedItemPosition() : null;
                            if (position != null && range.contains(position.intValue())) {
                                range = new IntRange(1, 4);
                                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5FOLWriting)).getSpinner();
                                position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                if (position != null && range.contains(position.intValue())) {
                                    fragment.setSumScore(15);
                                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                                    if (spinner == null || spinner.getSelectedItemPosition() != 1) {
                                        spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                                        if (spinner == null || spinner.getSelectedItemPosition() != 2) {
                                            break frenchBonus;
                                        }
                                    }

                                    range = new IntRange(1, 6);
                                    spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLSpeaking)).getSpinner();
                                    position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                    if (position != null && range.contains(position.intValue())) {
                                        range = new IntRange(1, 6);
                                        spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLListening)).getSpinner();
                                        position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                        if (position != null && range.contains(position.intValue())) {
                                            range = new IntRange(1, 6);
                                            spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLReading)).getSpinner();
                                            position = spinner != null ? spinner.getSelectedItemPosition() : null;
                                            if (position != null && range.contains(position.intValue())) {
                                                range = new IntRange(1, 6);
                                                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ5SOLWriting)).getSpinner();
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
                spinner = ((VPLinearLayout) fragment.findViewById(ViewIds.vpQ10Relative)).getSpinner();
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

    public final boolean getFrenchTested() {
        return this.frenchTested;
    }

    public final void setSkillCertificateScore(int foreignWork) {
        this.foreignWork = foreignWork;
    }

    public final void setBonusLabel(String bonusLabel) {
        this.bonusLabel = bonusLabel;
    }

    public final void setHasSpouse2(boolean hasSpouse) {
        this.hasSpouse = hasSpouse;
    }

    /**
     * This is the static factory holder. newInstance returns a fresh fragment with no arguments
     * set.
     */
    public static final class Companion {
        public Companion() {
        }

        public final CrsCalculatorFragment newInstance() {
            return new CrsCalculatorFragment();
        }
    }
}
