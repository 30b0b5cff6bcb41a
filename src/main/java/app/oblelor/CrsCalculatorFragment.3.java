package app.oblelor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.core.main.ViewIds;
import app.util.ViewUtilsKt;
import com.telrivia.canadaimmigrationutility.R;
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout;

// Spinner wiring of the points questionnaire screen. Each question spinner gets an item-selected
// listener that shows or hides the follow-up questions and updates the answer labels when a
// choice changes. The state fields and the accessors declared here belong to the same screen.
public final class CrsCalculatorFragment extends Fragment {
    /**
     * The single shared instance through which callers reach newInstance.
     */
    public static final Companion Companion = new Companion();
    public int canadianWorkEducationScore;
    public int jobOfferScore;
    public int languageSkillLevel;
    public int languageSkillStatus;
    public boolean eligibilityFlag;
    public boolean firstSpeakingOk;
    public boolean secondSpeakingOk;
    public boolean secondReadingOk;
    public boolean hasSecondSpouse;
    public boolean secondWritingOk;
    public int firstWritingOk;
    public int firstListeningOk;
    public int fundsScore;
    public int age;
    public int education;
    public int canadianWork;
    public int foreignWork;
    public int languageEducationScore;
    public int firstLanguage;
    public int secondLanguage;
    /**
     * The label strings start empty, the same "" the listeners store for a question that is back
     * at position 0.
     */
    public String ageAnswer = "";
    public String jobOfferLabel = "";
    public String nominationCertificateLabel = "";
    public String educationAnswer = "";
    public String resultFive = "";

    /**
     * Registers one item-selected listener per question wrapper, and each listener looks its views
     * up again when it runs. A Spinner reports its initial selection once it is laid out, so each
     * listener normally runs once with its starting position soon after registration.
     */
    public final void setupSpinnerListeners() {
        Spinner maritalStatusSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ1MarriageStatus)).getSpinner();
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
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ1MarriageStatus));
                    // Every marital-status change clears the eligibility flag. In this method only
                    // the spouse-come listener at position 2 sets it back to true.
                    setEligibilityFlag(false);

                    if (position == 0) {
                        setAgeLabel("");

                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            ViewUtilsKt.hideViews(activity, findViewById(ViewIds.vpQ2iSpCitizen), findViewById(ViewIds.vpQ3Age));

                        }

                    } else {

                        // Positions 2 and 5 open the spouse-citizen question. Every other non-zero
                        // position resets both spouse questions to position 0, hides them, and
                        // then shows the age question directly.
                        if (position == 2 || position == 5) {
                            ViewUtilsKt.show(findViewById(ViewIds.vpQ2iSpCitizen));
                            Spinner ageSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ3Age)).getSpinner();
                            // While age is still at position 0 it stays hidden, so the spouse
                            // question comes first. An age that was already chosen stays visible.
                            if (ageSpinner != null && ageSpinner.getSelectedItemPosition() == 0) {

                                ViewUtilsKt.hide(findViewById(ViewIds.vpQ3Age));

                            } else {
                                ViewUtilsKt.show(findViewById(ViewIds.vpQ3Age));
                            }
                        } else {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ViewUtilsKt.setSpinnerPositionZero(activity,
                                        findViewById(ViewIds.vpQ2iSpCitizen), findViewById(ViewIds.vpQ2iiSpCome));
                            }

                            FragmentActivity pending_1 = getActivity();
                            if (pending_1 != null) {
                                ViewUtilsKt.hideViews(pending_1,
                                        findViewById(ViewIds.vpQ2iiSpCome), findViewById(ViewIds.vpQ2iSpCitizen));
                            }

                            ViewUtilsKt.show(findViewById(ViewIds.vpQ3Age));
                        }

                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ1MarriageStatus)).getSpinner();
                        // The trailing "\n\n" ends this entry with a blank line. A wrapper without
                        // a spinner writes "null" into the text.
                        setAgeLabel("Marital status = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");

                    }
                }
            });
        }

        Spinner spouseCitizenSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ2iSpCitizen)).getSpinner();
        if (spouseCitizenSpinner != null) {
            spouseCitizenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ2iSpCitizen));
                    setEligibilityFlag(false);

                    // Position 0 hides both the spouse-come and age questions. Position 1 opens
                    // spouse-come and holds age back while age is unanswered. Any other position
                    // hides spouse-come and shows age.
                    if (position == 0) {
                        setSpouseLabelCitizen("");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            ViewUtilsKt.hideViews(activity, findViewById(ViewIds.vpQ2iiSpCome),
                                    findViewById(ViewIds.vpQ3Age));
                        }
                    } else {
                        if (position == 1) {
                            ViewUtilsKt.show(findViewById(ViewIds.vpQ2iiSpCome));
                            Spinner ageSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ3Age)).getSpinner();
                            if (ageSpinner != null && ageSpinner.getSelectedItemPosition() == 0) {

                                ViewUtilsKt.hide(findViewById(ViewIds.vpQ3Age));

                            } else {
                                ViewUtilsKt.show(findViewById(ViewIds.vpQ3Age));
                            }

                        } else {
                            ViewUtilsKt.hide(findViewById(ViewIds.vpQ2iiSpCome));
                            ViewUtilsKt.show(findViewById(ViewIds.vpQ3Age));
                        }
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ2iSpCitizen)).getSpinner();
                        setSpouseLabelCitizen("Spouse or common-law partner a citizen or permanent resident of Canada = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
                    }
                }
            });
        }

        Spinner spouseComeSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ2iiSpCome)).getSpinner();
        if (spouseComeSpinner != null) {
            spouseComeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ2iiSpCome));

                    // Position 0 clears the answer and hides age again, but leaves the eligibility
                    // flag as it was.
                    if (position == 0) {
                        setSpouseComeAnswer("");
                        ViewUtilsKt.hide(findViewById(ViewIds.vpQ3Age));
                    } else {
                        if (position == 2) {
                            // Position 2 is the only place that sets the flag. The seven spouse
                            // questions are shown only when isLoaded() is true; otherwise only the
                            // flag changes.
                            setEligibilityFlag(true);

                            if (isLoaded()) {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    ViewUtilsKt.showViews(activity, findViewById(ViewIds.vpQ11SpEducation),
                                            findViewById(ViewIds.vpQ12SpCanExperience), findViewById(ViewIds.vpQ13iSpFOL),
                                            findViewById(ViewIds.vpQ13SpFOLSpeaking), findViewById(ViewIds.vpQ13SpFOLListening),
                                            findViewById(ViewIds.vpQ13SpFOLReading), findViewById(ViewIds.vpQ13SpFOLWriting));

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
                                    ViewUtilsKt.hideViews(activity, findViewById(ViewIds.vpQ11SpEducation),
                                            findViewById(ViewIds.vpQ12SpCanExperience), findViewById(ViewIds.vpQ13iSpFOL),
                                            findViewById(ViewIds.vpQ13SpFOLSpeaking), findViewById(ViewIds.vpQ13SpFOLListening),
                                            findViewById(ViewIds.vpQ13SpFOLReading), findViewById(ViewIds.vpQ13SpFOLWriting));

                                }

                                FragmentActivity activity3 = getActivity();
                                if (activity3 != null) {
                                    ViewUtilsKt.setSpinnerPositionZero(activity3, findViewById(ViewIds.vpQ11SpEducation),
                                            findViewById(ViewIds.vpQ12SpCanExperience), findViewById(ViewIds.vpQ13iSpFOL),
                                            findViewById(ViewIds.vpQ13SpFOLSpeaking), findViewById(ViewIds.vpQ13SpFOLListening),
                                            findViewById(ViewIds.vpQ13SpFOLReading), findViewById(ViewIds.vpQ13SpFOLWriting));

                                }
                            }
                        }
                        FragmentActivity activity = getActivity();
                        // getActivity() returns null once the fragment is detached, and the label
                        // then shows "null" for the choice.
                        setSpouseComeAnswer("Spouse or common-law partner come with you to Canada = " + (activity != null ? ViewUtilsKt.getSpinnerSelectedItem(activity, findViewById(ViewIds.vpQ2iiSpCome)) : null) + "\n\n");
                        // Age is shown for every non-zero choice, whichever branch ran above.
                        ViewUtilsKt.show(findViewById(ViewIds.vpQ3Age));

                    }
                }
            });
        }

        Spinner ageSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ3Age)).getSpinner();
        if (ageSpinner != null) {
            ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ3Age));

                    // Education opens only after an age is chosen and closes again when age
                    // returns to position 0. Later questions keep their own visibility.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ3Age)).getSpinner();
                        setWorkLabel("Age = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(ViewIds.vpQ4Education)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setWorkLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ4Education)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner educationSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ4Education)).getSpinner();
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
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ4Education));
                    ((VPLinearLayout) findViewById(ViewIds.vpQ4bCanDegree)).setLayoutVisibility(View.VISIBLE);
                    Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ4Education)).getSpinner();
                    setNominationLabel("Education = " + (spinner != null ? spinner.getSelectedItem() : null));
                }
            });
        }

        Spinner canadianDegreeSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ4bCanDegree)).getSpinner();
        if (canadianDegreeSpinner != null) {
            canadianDegreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ4bCanDegree));

                    // Position 0 hides the level question and the whole llQ5 block. Position 2
                    // asks for the level first and keeps the language block hidden until a level
                    // is picked. Other positions go straight to the language block and reset the
                    // level spinner.
                    if (position == 0) {
                        setOtherLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ4cCanDegreeLevel)).setLayoutVisibility(View.GONE);
                        ((LinearLayout) findViewById(ViewIds.llQ5)).setVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iFOL)).setLayoutVisibility(View.GONE);
                    } else {
                        if (position == 2) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ4cCanDegreeLevel)).setLayoutVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(ViewIds.llQ5)).setVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5iFOL)).setLayoutVisibility(View.GONE);
                        } else {
                            ((LinearLayout) findViewById(ViewIds.llQ5)).setVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5iFOL)).setLayoutVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ4cCanDegreeLevel)).setLayoutVisibility(View.GONE);

                            // If the level spinner was elsewhere, setSelection(0) makes its
                            // listener run. That listener shows llQ5 and vpQ5iFOL again and clears
                            // the level label, which matches the state set just above.
                            Spinner levelSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ4cCanDegreeLevel)).getSpinner();
                            if (levelSpinner != null) {
                                levelSpinner.setSelection(0);
                            }
                        }

                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ4bCanDegree)).getSpinner();
                        setOtherLabel("Canadian degree, diploma or certificate = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
                    }
                }
            });
        }

        Spinner canadianDegreeLevelSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ4cCanDegreeLevel)).getSpinner();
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
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ4cCanDegreeLevel));

                    ((LinearLayout) findViewById(ViewIds.llQ5)).setVisibility(View.VISIBLE);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ5iFOL)).setLayoutVisibility(View.VISIBLE);

                    Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ4cCanDegreeLevel)).getSpinner();
                    setLevelLabel(position != 0 ? "Canadian degree, diploma or certificate level of education = " + (spinner != null ? spinner.getSelectedItem() : null) : "");
                }
            });
        }

        Spinner firstLanguageSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iFOL)).getSpinner();
        if (firstLanguageSpinner != null) {
            firstLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5iFOL));

                    // Position 0 hides the test question, the four score questions and the
                    // not-eligible text. Position 2 asks for the test, and the score questions
                    // then follow the test listener. Any other position hides the test and scores
                    // and shows tvNotEligible.
                    if (position == 0) {
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).setLayoutVisibility(View.GONE);

                        ((TextView) findViewById(ViewIds.tvNotEligible)).setVisibility(View.GONE);
                    } else if (position == 2) {
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).setLayoutVisibility(View.VISIBLE);
                        ((TextView) findViewById(ViewIds.tvNotEligible)).setVisibility(View.GONE);
                    } else {
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).setLayoutVisibility(View.GONE);
                        // If the test spinner was elsewhere, this reset makes its listener run
                        // with position 0. That hides the second-language question and the four
                        // scores and clears the skill line.
                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                        if (testSpinner != null) {
                            testSpinner.setSelection(0);
                        }
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).setLayoutVisibility(View.GONE);


                        ((TextView) findViewById(ViewIds.tvNotEligible)).setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        Spinner firstLanguageTestSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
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
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest));

                    ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).setSpinnerList(R.array.array_select);

                    // Position 0 also hides the second-language question, so nothing past the
                    // first-language scores stays open without a test.
                    if (position == 0) {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).setLayoutVisibility(View.GONE);

                    } else {

                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).setLayoutVisibility(View.VISIBLE);

                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                        // selectedExam is null only when the wrapper has no spinner. Null matches
                        // none of the branches below, so the score lists stay at array_select and
                        // no test code is stored.
                        Integer selectedExam = spinner != null ? spinner.getSelectedItemPosition() : null;
                        // Positions 1 to 4 load CELPIP, IELTS, TEF and TCF lists, going by the
                        // R.array names. CELPIP uses one list for all four skills, IELTS has one
                        // list per skill, and TEF and TCF share a list between speaking and
                        // writing.
                        if (selectedExam != null && selectedExam == 1) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        } else if (selectedExam != null && selectedExam == 2) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).setSpinnerList(R.array.que_5_ielts_speaking_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).setSpinnerList(R.array.que_5_ielts_listening_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).setSpinnerList(R.array.que_5_ielts_reading_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).setSpinnerList(R.array.que_5_ielts_writing_spinner_list);
                        } else if (selectedExam != null && selectedExam == 3) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).setSpinnerList(R.array.que_5_tef_listening_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).setSpinnerList(R.array.que_5_tef_reading_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                        } else if (selectedExam != null && selectedExam == 4) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).setSpinnerList(R.array.que_5_tcf_listening_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).setSpinnerList(R.array.que_5_tcf_reading_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                        }

                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);

                        // An English test leaves French as the second language, and the other way round
                        if (selectedExam != null && (selectedExam == 1 || selectedExam == 2)) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setSpinnerList(R.array.que_5iii_celpip_ielts_selected_spinner_list);
                            // The stored code decides which tests the second-language listener
                            // offers: TEF or TCF after "eng", CELPIP or IELTS after "fra". A test
                            // position outside 1 to 4 calls neither setter, so the code from the
                            // previous choice stays in place.
                            setTestCode("eng");
                        } else if (selectedExam != null && (selectedExam == 3 || selectedExam == 4)) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setSpinnerList(R.array.que_5iii__tef_selected_spinner_list);
                            setTestCode("fra");
                        }
                    }
                }
            });
        }

        Spinner firstSpeakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).getSpinner();
        if (firstSpeakingSpinner != null) {
            firstSpeakingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking));
                    setHasNomination2(position != 0);

                    if (getHasSpouse() && getHasJobOffer() && getHasStudy() && getHasCanadianStudy()) {
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).getSpinner();
                        // The label lists the test, a dash, then speaking, listening, reading and
                        // writing joined by commas. With items "T", "7", "8", "6" and "6" it reads
                        // "First official language(SLRW) = T - 7,8,6,6". A wrapper without a
                        // spinner adds the text "null" through string concatenation.
                        setSkillLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner firstListeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).getSpinner();
        if (firstListeningSpinner != null) {
            firstListeningSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening));
                    setHasJobOffer(position != 0);

                    // The skill line and the second-language question are shown only while all
                    // four getters return true. Setting this skill back to position 0 makes its
                    // getter false, which clears the label and hides vpQ5iiiSOL again.
                    if (getHasSpouse() && getHasJobOffer() && getHasStudy() && getHasCanadianStudy()) {
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).getSpinner();
                        setSkillLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner firstReadingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).getSpinner();
        if (firstReadingSpinner != null) {
            firstReadingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading));
                    setHasStudy(position != 0);

                    // Same rule as the listening listener: this reading flag is one of the four
                    // getters checked, so position 0 withdraws the second-language question.
                    if (getHasSpouse() && getHasJobOffer() && getHasStudy() && getHasCanadianStudy()) {

                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).getSpinner();
                        setSkillLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner firstWritingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).getSpinner();
        if (firstWritingSpinner != null) {
            firstWritingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting));

                    setHasCanadianStudy(position != 0);

                    // Same rule again: the writing flag is one of the four getters checked, so
                    // position 0 hides vpQ5iiiSOL and clears the skill line.
                    if (getHasSpouse() && getHasJobOffer() && getHasStudy() && getHasCanadianStudy()) {

                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.VISIBLE);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiFOLTest)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5FOLWriting)).getSpinner();
                        setSkillLabel("First official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSkillLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondLanguageSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
        if (secondLanguageSpinner != null) {
            secondLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL));

                    ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).setSpinnerList(R.array.array_select);

                    // The four score lists were just reset to array_select. Every path below that
                    // loads no test-specific list leaves them that way, including both early
                    // returns.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                        Object selectedItem = spinner != null ? spinner.getSelectedItem() : null;
                        // The selected item is compared with the literal "N/A" through equals.
                        // Only an item equal to that exact string takes the skip path, and an item
                        // of another type never does.
                        Boolean valueOf = selectedItem != null ? Boolean.valueOf(selectedItem.equals("N/A")) : null;
                        // When the spinner has no selected item, valueOf stays null and the
                        // listener stops with a NullPointerException instead of taking either
                        // branch below.
                        if (valueOf == null) {
                            throw new NullPointerException();
                        }
                        // "N/A" skips the second-language scores
                        if (valueOf) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).setLayoutVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).setLayoutVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).setLayoutVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).setLayoutVisibility(View.GONE);

                            ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);

                            // Returning here leaves the four second-language score spinners hidden
                            // and holding the array_select list set above. The two work-experience
                            // questions are shown directly, because no second-language scores will
                            // be asked.
                            return;
                        }

                        ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).setLayoutVisibility(View.VISIBLE);

                        Integer selectedTest;

                        // These codes are the ones the first-language test listener passes to
                        // setTestCode: "eng" after test position 1 or 2, and "fra" after 3 or 4.
                        // If getQuery matches neither, no branch runs and the score lists keep
                        // array_select.
                        if ("eng".equals(getQuery())) {

                            Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                            selectedTest = testSpinner != null ? testSpinner.getSelectedItemPosition() : null;
                            // After an English first test, position 1 loads the TEF lists and
                            // position 2 the TCF lists, going by the R.array names. Any other
                            // position returns with array_select still loaded and the score
                            // spinners visible.
                            if (selectedTest == null || selectedTest != 1) {
                                if (selectedTest == null || selectedTest != 2) {
                                    return;
                                }

                                ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                                ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).setSpinnerList(R.array.que_5_tcf_listening_spinner_list);
                                ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).setSpinnerList(R.array.que_5_tcf_reading_spinner_list);
                                ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                                return;
                            }

                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).setSpinnerList(R.array.que_5_tef_listening_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).setSpinnerList(R.array.que_5_tef_reading_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                            return;

                        } else if ("fra".equals(getQuery())) {
                            Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                            selectedTest = testSpinner != null ? testSpinner.getSelectedItemPosition() : null;
                            // After a French first test the offer swaps. Position 1 loads the
                            // single CELPIP list for all four skills and position 2 the per-skill
                            // IELTS lists. Other positions return with array_select.
                            if (selectedTest == null || selectedTest != 1) {
                                if (selectedTest == null || selectedTest != 2) {
                                    return;
                                }

                                ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).setSpinnerList(R.array.que_5_ielts_speaking_spinner_list);
                                ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).setSpinnerList(R.array.que_5_ielts_listening_spinner_list);
                                ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).setSpinnerList(R.array.que_5_ielts_reading_spinner_list);
                                ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).setSpinnerList(R.array.que_5_ielts_writing_spinner_list);
                                return;
                            }

                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        }
                    } else {
                        // Position 0 hides the four second-language scores but leaves the
                        // work-experience questions as they were.
                        setSecondLabel("");

                        ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondSpeakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).getSpinner();
        if (secondSpeakingSpinner != null) {
            secondSpeakingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking));

                    setHasArranged(position != 0);

                    // The work-experience questions vpQ6i and vpQ6ii appear only while all four
                    // getters return true. As soon as one is false they are hidden again and the
                    // second-language line is cleared.
                    if (getHasJobOffer2() && getHasArranged() && getHasSibling() && getHasSecondSpouse()) {


                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).getSpinner();
                        // Same format as the first-language line, except that it starts with the
                        // second-language choice instead of the test name.
                        setSecondLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLabel("");

                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondListeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).getSpinner();
        if (secondListeningSpinner != null) {
            secondListeningSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening));

                    setHasRelative(position != 0);

                    if (getHasJobOffer2() && getHasArranged() && getHasSibling() && getHasSecondSpouse()) {
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).getSpinner();
                        setSecondLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLabel("");

                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondReadingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).getSpinner();
        if (secondReadingSpinner != null) {
            secondReadingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading));

                    setHasFunds(position != 0);

                    if (getHasJobOffer2() && getHasArranged() && getHasSibling() && getHasSecondSpouse()) {
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).getSpinner();
                        setSecondLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLabel("");

                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner secondWritingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).getSpinner();
        if (secondWritingSpinner != null) {
            secondWritingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting));

                    setHasSecondSpouse(position != 0);

                    // The writing flag set just above is one of the four getters checked, so
                    // position 0 here always hides both work-experience questions.
                    if (getHasJobOffer2() && getHasArranged() && getHasSibling() && getHasSecondSpouse()) {
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                        Spinner languageSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5iiiSOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ5SOLWriting)).getSpinner();
                        setSecondLabel("Second official language(SLRW) = " + (languageSpinner != null ? languageSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));

                    } else {
                        setSecondLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner canadianExperienceSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).getSpinner();
        if (canadianExperienceSpinner != null) {
            canadianExperienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience));

                    // The work questions open one after another: each non-zero answer shows the
                    // next question. Position 0 hides only the next question, not the ones after
                    // it.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ6iCanExperience)).getSpinner();
                        setCanadianWorkLabel("Work experience in Canada = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setCanadianWorkLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner experienceSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).getSpinner();
        if (experienceSpinner != null) {
            experienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience));

                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ6iiExperience)).getSpinner();
                        setWorkExperienceLabel("Work experience = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ7CanCertificate)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setWorkExperienceLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ7CanCertificate)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner certificateSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ7CanCertificate)).getSpinner();
        if (certificateSpinner != null) {
            certificateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ7CanCertificate));

                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ7CanCertificate)).getSpinner();
                        setCertificateLabel("Certificate of qualification from a Canadian province, territory or federal body = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(ViewIds.vpQ8JobOffer)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setCertificateLabel("");

                        ((VPLinearLayout) findViewById(ViewIds.vpQ8JobOffer)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner jobOfferSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ8JobOffer)).getSpinner();
        if (jobOfferSpinner != null) {
            jobOfferSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ8JobOffer));

                    // Position 2 asks for the NOC type before the province question. Any other
                    // non-zero position goes straight to the province question and resets the NOC
                    // spinner.
                    if (position == 0) {
                        setValidOfferLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ8aJobOfferNOC)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ9CertificateProvince)).setLayoutVisibility(View.GONE);
                    } else {
                        if (position == 2) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ8aJobOfferNOC)).setLayoutVisibility(View.VISIBLE);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ9CertificateProvince)).setLayoutVisibility(View.GONE);
                        } else {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ8aJobOfferNOC)).setLayoutVisibility(View.GONE);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ9CertificateProvince)).setLayoutVisibility(View.VISIBLE);

                            Spinner nocSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ8aJobOfferNOC)).getSpinner();
                            if (nocSpinner != null) {
                                nocSpinner.setSelection(0);
                            }
                        }

                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ8JobOffer)).getSpinner();
                        setValidOfferLabel("Valid job offer = " + (spinner != null ? spinner.getSelectedItem() : null) + "\n\n");
                    }
                }
            });
        }

        Spinner jobOfferNocSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ8aJobOfferNOC)).getSpinner();
        if (jobOfferNocSpinner != null) {
            jobOfferNocSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ8aJobOfferNOC));

                    // A NOC choice opens the province question, and going back to position 0 hides
                    // it.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ8aJobOfferNOC)).getSpinner();
                        setNocLabel("NOC skill type or level is the job offer = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(ViewIds.vpQ9CertificateProvince)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setNocLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ9CertificateProvince)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner provinceCertificateSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ9CertificateProvince)).getSpinner();
        if (provinceCertificateSpinner != null) {
            provinceCertificateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ9CertificateProvince));

                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ9CertificateProvince)).getSpinner();
                        setNominationCertificateLabel("Nomination certificate from a province or territory = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(ViewIds.vpQ10Relative)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        // Clearing the nomination answer hides the relative question and disables
                        // submit. In this method, submit is enabled only by the relative and
                        // spouse listeners further down.
                        setNominationCertificateLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ10Relative)).setLayoutVisibility(View.GONE);
                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(false);

                        // setHasDependents is updated together with the submit button here, in the
                        // relative listener and in the spouse-test listener.
                        setHasDependents(false);
                    }
                }
            });
        }


        Spinner relativeSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ10Relative)).getSpinner();
        if (relativeSpinner != null) {
            relativeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ10Relative));

                    // Any choice past position 0 completes this step. When isFirstLoad() is true,
                    // the spouse education question opens next and submit is left as it was.
                    // Otherwise that question is hidden, submit is enabled and
                    // setHasDependents(true) is recorded right here.
                    if (position != 0) {
                        setHasSpouse2(true);

                        if (isFirstLoad()) {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ11SpEducation)).setLayoutVisibility(View.VISIBLE);
                        } else {
                            ((VPLinearLayout) findViewById(ViewIds.vpQ11SpEducation)).setLayoutVisibility(View.GONE);
                            ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(true);

                            setHasDependents(true);
                        }

                        // The label is written after the branch, so both paths record the answer.
                        // vpQ9CertificateProvince is also forced visible on both paths.
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ10Relative)).getSpinner();
                        setResultOne("Spouse or common law partner have at least one brother or sister living in Canada = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(ViewIds.vpQ9CertificateProvince)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        // Position 0 clears the answer, disables submit and records
                        // setHasDependents(false). vpQ11SpEducation keeps whatever visibility it
                        // already had.
                        setResultOne("");
                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(false);
                        setHasDependents(false);
                    }
                }
            });
        }

        Spinner spouseEducationSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ11SpEducation)).getSpinner();
        if (spouseEducationSpinner != null) {
            spouseEducationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ11SpEducation));

                    // A spouse education choice opens the spouse Canadian-experience question;
                    // position 0 hides only that next question.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ11SpEducation)).getSpinner();
                        setEducationLabelSp("Spouse or common-law partner's level of education = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(ViewIds.vpQ12SpCanExperience)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setEducationLabelSp("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ12SpCanExperience)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner spouseExperienceSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ12SpCanExperience)).getSpinner();
        if (spouseExperienceSpinner != null) {
            spouseExperienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ12SpCanExperience));

                    // A spouse experience choice opens the spouse test question; position 0 hides
                    // only that question.
                    if (position != 0) {
                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ12SpCanExperience)).getSpinner();
                        setSpouseExperienceLabel("Spouse or common-law partner's work experience in Canada = " + (spinner != null ? spinner.getSelectedItem() : null));
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL)).setLayoutVisibility(View.VISIBLE);
                    } else {
                        setSpouseExperienceLabel("");
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL)).setLayoutVisibility(View.GONE);
                    }
                }
            });
        }

        Spinner spouseLanguageTestSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL)).getSpinner();
        if (spouseLanguageTestSpinner != null) {
            spouseLanguageTestSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL));

                    ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).setSpinnerList(R.array.array_select);
                    ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).setSpinnerList(R.array.array_select);

                    // Any test choice disables submit until the score listeners' check passes. The
                    // only exception is the no-test position 5, which re-enables submit below.
                    if (position != 0) {
                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(false);
                        setHasDependents(false);

                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).setLayoutVisibility(View.VISIBLE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).setLayoutVisibility(View.VISIBLE);

                        Spinner spinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL)).getSpinner();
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
                                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL)).getSpinner();
                                        String s = "Spouse or common-law partner take a language test = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + "\n\n";
                                        setResultFour(s);

                                        // No scores are asked on this path. Any earlier spouse
                                        // score line is cleared and the four score spinners are
                                        // hidden.
                                        setResultFive("");
                                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).setLayoutVisibility(View.GONE);
                                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).setLayoutVisibility(View.GONE);
                                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).setLayoutVisibility(View.GONE);
                                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).setLayoutVisibility(View.GONE);

                                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(true);
                                        // This path and the four spouse score listeners are the
                                        // only places in the spouse branch that turn submit back
                                        // on.
                                        setHasDependents(true);

                                        return;
                                    }

                                    ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);
                                    ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).setSpinnerList(R.array.que_5_tcf_listening_spinner_list);
                                    ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).setSpinnerList(R.array.que_5_tcf_reading_spinner_list);
                                    ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).setSpinnerList(R.array.que_5_tcf_speaking_writing_spinner_list);

                                    return;
                                }

                                ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);
                                ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).setSpinnerList(R.array.que_5_tef_listening_spinner_list);
                                ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).setSpinnerList(R.array.que_5_tef_reading_spinner_list);
                                ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).setSpinnerList(R.array.que_5_tef_speaking_writing_spinner_list);

                                return;
                            }

                            ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.que_5_ielts_speaking_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).setSpinnerList(R.array.que_5_ielts_listening_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).setSpinnerList(R.array.que_5_ielts_reading_spinner_list);
                            ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).setSpinnerList(R.array.que_5_ielts_writing_spinner_list);

                            return;
                        }
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).setSpinnerList(R.array.que_5_celpip_spinner_list);
                    } else {
                        // Position 0 clears the test line, hides the scores and disables submit.
                        // The score line written by the score listeners is not touched here.
                        setResultFour("");

                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(false);
                        setHasDependents(false);

                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).setLayoutVisibility(View.GONE);
                        ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).setLayoutVisibility(View.GONE);

                    }
                }
            });
        }


        Spinner spouseSpeakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).getSpinner();
        if (spouseSpeakingSpinner != null) {
            spouseSpeakingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking));
                    setHasProvince(position != 0);

                    // Submit is enabled and the spouse score line built only while all four
                    // getters return true. Otherwise the line is cleared and submit disabled, so
                    // one score back at position 0 withdraws submit.
                    if (getHasFunds() && getHasNomination() && getHasMarriage() && getHasSpouseWork()) {
                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(true);

                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).getSpinner();
                        // Same format as the applicant's lines: the test, a dash, then the four
                        // scores in speaking, listening, reading, writing order. A missing spinner
                        // shows as "null".
                        setResultFive("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setResultFive("");
                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(false);
                    }
                }
            });
        }

        Spinner spouseListeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).getSpinner();
        if (spouseListeningSpinner != null) {
            spouseListeningSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening));

                    setHasSpouseListening(position != 0);

                    if (getHasFunds() && getHasNomination() && getHasMarriage() && getHasSpouseWork()) {
                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(true);

                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).getSpinner();
                        setResultFive("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setResultFive("");

                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(false);
                    }
                }
            });
        }

        Spinner spouseReadingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).getSpinner();
        if (spouseReadingSpinner != null) {
            spouseReadingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading));

                    setHasMarriage(position != 0);

                    if (getHasFunds() && getHasNomination() && getHasMarriage() && getHasSpouseWork()) {
                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(true);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).getSpinner();
                        setResultFive("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setResultFive("");
                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(false);
                    }
                }
            });
        }

        Spinner spouseWritingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).getSpinner();
        if (spouseWritingSpinner != null) {
            spouseWritingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    resetFields();
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateSpinnerState((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting));

                    setHasSpouseWork(position != 0);

                    // The writing flag set just above is one of the four getters checked, so
                    // position 0 here always disables submit.
                    if (getHasFunds() && getHasNomination() && getHasMarriage() && getHasSpouseWork()) {

                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(true);
                        Spinner testSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13iSpFOL)).getSpinner();
                        Spinner speakingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLSpeaking)).getSpinner();
                        Spinner listeningSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLListening)).getSpinner();
                        Spinner readingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLReading)).getSpinner();
                        Spinner writingSpinner = ((VPLinearLayout) findViewById(ViewIds.vpQ13SpFOLWriting)).getSpinner();
                        setResultFive("Spouse or common-law partner's first official language(SLRW) = " + (testSpinner != null ? testSpinner.getSelectedItem() : null) + " - " + (speakingSpinner != null ? speakingSpinner.getSelectedItem() : null) + "," + (listeningSpinner != null ? listeningSpinner.getSelectedItem() : null) + "," + (readingSpinner != null ? readingSpinner.getSelectedItem() : null) + "," + (writingSpinner != null ? writingSpinner.getSelectedItem() : null));
                    } else {
                        setResultFive("");
                        ((Button) findViewById(ViewIds.btnSubmit)).setEnabled(false);
                    }
                }
            });
        }

    }

    public final void setQuestionCount(int i) {
        this.languageEducationScore = i;
    }

    public final void setNocLabel(String answer) {
        this.jobOfferLabel = answer;
    }

    public final void setEligibilityFlag(boolean answer) {
        this.eligibilityFlag = answer;
    }

    public final boolean getHasSecondSpouse() {
        return this.hasSecondSpouse;
    }

    public final void setFirstListeningOk(int answer) {
        this.firstWritingOk = answer;
    }

    public final void setNominationCertificateLabel(String answer) {
        this.nominationCertificateLabel = answer;
    }

    public final int getJobOfferScore() {
        return this.jobOfferScore;
    }

    public final void setFirstReadingOk(int i) {
        this.firstListeningOk = i;
    }

    public final int getLanguageSkillLevel() {
        return this.languageSkillLevel;
    }

    public final void setLanguageSkillGrade(int i) {
        // Does nothing.
    }

    public final int getLanguageSkillGrade() {
        return this.languageSkillStatus;
    }

    /**
     * Factory holder. newInstance passes no arguments, so every field starts at its declared
     * default: 0, false or "".
     */
    public static final class Companion {
        public Companion() {
        }

        public final CrsCalculatorFragment newInstance() {
            return new CrsCalculatorFragment();
        }
    }
}
