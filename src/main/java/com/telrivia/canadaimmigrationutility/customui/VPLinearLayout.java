/*
 * A compound question row, inflated from one layout, made up of a question label, a spinner of
 * answers inside a clickable frame, and a details text that a link shows and hides.
 * initFromAttributes reads string and array resource ids from layout attributes. It fills the
 * spinner with the answer strings after removing asterisks, and it loads three integer score
 * arrays that run parallel to the answers. Each score getter looks up the spinner's selected
 * position in one of those arrays. Later setters swap the answer or score list, restyle the frame
 * as enabled, disabled or selected, and hide the row.
 */
package com.telrivia.canadaimmigrationutility.customui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrivia.canadaimmigrationutility.R;


import java.util.ArrayList;
import java.util.Arrays;

public final class VPLinearLayout extends LinearLayout {
    /**
     * These view references are found by id in initFromAttributes after inflation; the
     * one-argument constructor leaves them all null.
     */
    public AppCompatTextView questionText;
    public AppCompatTextView moreInfoText;
    public AppCompatTextView moreDetailsText;
    public Spinner spinner;
    public ImageView downArrow;
    /**
     * setSpinnerList replaces this adapter, which holds the answer strings with their asterisks
     * removed.
     */
    public ArrayAdapter<Object> spinnerAdapter;
    public RelativeLayout spinnerLayout;

    /**
     * Entry i is the score for the answer at spinner position i, so each list needs at least as
     * many entries as the spinner has items. The lists stay null until initFromAttributes runs,
     * and a null list makes its getter return 0.
     */
    public ArrayList<Integer> normalScores;
    public ArrayList<Integer> scoresWithSpouse;
    public ArrayList<Integer> scoresWithoutSpouse;

    /**
     * These ids are read once from attributes; later, setSpinnerList and setSpinnerNormalList
     * update spinnerListResId and normalListResId.
     */
    public int questionResId;
    public int questionVisibility;
    public int moreDetailsResId;
    public int spinnerListResId;
    public int moreInfoVisibility;
    public int normalListResId;
    public int withoutSpouseListResId;
    public int withSpouseListResId;
    /**
     * 0 draws the frame as disabled; any other value, including the default of 1, draws it as
     * enabled.
     */
    public int spinnerEnabledState;


    /**
     * This constructor only inflates the layout, without reading attributes, finding views or
     * setting an adapter, so getSpinner returns null and every score getter returns 0.
     */
    public VPLinearLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_vp_linear_layout, this);
    }

    public VPLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public VPLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        // the two-argument constructor already inflates and initialises the layout
        this(context, attrs);
    }

    /**
     * The order matters: attributes are read and recycled first, then the layout is inflated, then
     * views are looked up by id, and only then are text, adapter, scores, styling and listeners
     * applied to them.
     */
    @SuppressLint({"ResourceType"})
    public final void initFromAttributes(Context context, AttributeSet attrs) {
        // The second argument of each call is the default used when the attribute is absent.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VPLinearLayout, 0, 0);
        // The finally block recycles the TypedArray even if one of the reads throws.
        try {
            this.questionResId = typedArray.getResourceId(R.styleable.VPLinearLayout_vpQuestion,R.string.app_name);
            // questionVisibility is compared with View.GONE further down. It hides the question label,
            // not the more-info link.
            this.questionVisibility = typedArray.getInteger(R.styleable.VPLinearLayout_vpQuestionVisibility, View.VISIBLE);
            this.moreDetailsResId = typedArray.getResourceId(R.styleable.VPLinearLayout_vpDetails,R.string.app_name);
            // Because this defaults to GONE, the more-information link is hidden unless the layout
            // sets the attribute. The value is passed straight to setVisibility, so it must be one
            // of the View visibility constants.
            this.moreInfoVisibility = typedArray.getInteger(R.styleable.VPLinearLayout_vpMoreInfoVisibility, View.GONE);
            this.spinnerListResId = typedArray.getResourceId(R.styleable.VPLinearLayout_vpSpinnerList,R.array.array_select);
            this.withoutSpouseListResId = typedArray.getResourceId(R.styleable.VPLinearLayout_vpWithoutSpouseScoreList,R.array.without_spouse_test_list);
            this.withSpouseListResId = typedArray.getResourceId(R.styleable.VPLinearLayout_vpWithSpouseScoreList,R.array.with_spouse_test_list);
            this.normalListResId = typedArray.getResourceId(R.styleable.VPLinearLayout_vpNormalScoreList,R.array.with_spouse_test_list);
            this.spinnerEnabledState = typedArray.getInteger(R.styleable.VPLinearLayout_vpSpinnerEnabled, 1);
        }
        finally {
            typedArray.recycle();
        }

        // Inflation attaches the layout's children to this view as root, so the findViewById calls
        // below search those children.
        LayoutInflater.from(context).inflate(R.layout.custom_vp_linear_layout, this);
        questionText=findViewById(R.id.tvMainQuestion);
        questionText.setText(questionResId);

        if(questionVisibility==View.GONE){
            if(questionText!=null)
                questionText.setVisibility(View.GONE);
        }

        moreInfoText=findViewById(R.id.tvMoreInfo);
        if(moreInfoText!=null)
        moreInfoText.setVisibility(moreInfoVisibility);

        moreDetailsText = findViewById(R.id.tvMoreDetails);
        this.moreDetailsText.setText(this.moreDetailsResId);
        this.downArrow= findViewById(R.id.ivDown);
        String[] list_of_items=getResources().getStringArray(spinnerListResId);
        int length=list_of_items.length;
        // strip the "*" markers from the displayed items
        for (int i=0;i<length;i++){
            // Every asterisk in an item is removed, not only the last one; for example, "*A*"
            // becomes "A".
            boolean isStar=list_of_items[i].contains("*");
            if(isStar){
                list_of_items[i]=list_of_items[i].replace("*","");
            }
        }
        ArrayList arrayList=new ArrayList(Arrays.asList(list_of_items));

        spinner = findViewById(R.id.spinner);
        // Adapter positions follow list_of_items one to one, and that is what lets the score
        // getters index the score arrays by selection.
        spinnerAdapter=new ArrayAdapter<>(context,R.layout.spinner_text,list_of_items);
        this.spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        this.spinner.setAdapter(this.spinnerAdapter);

        scoresWithSpouse=new ArrayList<>();
        // Each int from the resource array is boxed into the list in order; for example, a
        // resource {0, 6, 12} gives scoresWithSpouse [0, 6, 12].
        for (int score : getResources().getIntArray(this.withSpouseListResId)) {
            scoresWithSpouse.add(score);
        }
        scoresWithoutSpouse=new ArrayList<>();
        for (int score : getResources().getIntArray(this.withoutSpouseListResId)) {
            scoresWithoutSpouse.add(score);
        }
        normalScores=new ArrayList<>();
        for (int score : getResources().getIntArray(this.normalListResId)) {
            normalScores.add(score);
        }

        LinearLayout linearLayout=findViewById(R.id.llMain);
        this.spinnerLayout=findViewById(R.id.llSpinner);

        // The disabled branch shows a grey background and arrow and makes the frame and spinner
        // unclickable, which is the same work setSpinnerlayoutEnable(false) does. The else branch
        // matches setSpinnerlayoutEnable(true).
        if(this.spinnerEnabledState==0){
            RelativeLayout relativeLayout = this.spinnerLayout;
            if (relativeLayout != null) {
                relativeLayout.setBackgroundResource(R.drawable.spinner_background_disable);
            }
            RelativeLayout relativeLayout2 = this.spinnerLayout;
            if (relativeLayout2 != null) {
                relativeLayout2.setEnabled(false);
            }
            RelativeLayout relativeLayout3 = this.spinnerLayout;
            if (relativeLayout3 != null) {
                relativeLayout3.setClickable(false);
            }
            Spinner spinner2 = this.spinner;
            if (spinner2 != null) {
                spinner2.setClickable(false);
            }
            ImageView imageView = this.downArrow;
            if (imageView != null) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_gray_down_arrow));
            }
        }
        else {
            RelativeLayout relativeLayout = this.spinnerLayout;
            if (relativeLayout != null) {
                relativeLayout.setBackgroundResource(R.drawable.spinner_background_enable);
            }
            RelativeLayout relativeLayout2 = this.spinnerLayout;
            if (relativeLayout2 != null) {
                relativeLayout2.setEnabled(true);
            }
            RelativeLayout relativeLayout3 = this.spinnerLayout;
            if (relativeLayout3 != null) {
                relativeLayout3.setClickable(true);
            }
            Spinner spinner2 = this.spinner;
            if (spinner2 != null) {
                spinner2.setClickable(true);
            }
            ImageView imageView = this.downArrow;
            if (imageView != null) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
            }
        }
        if(moreInfoText!=null){
            moreInfoText.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TextView moreDetailsTextOf = getMoreDetailsTextOf(VPLinearLayout.this);
                    // If the details are hidden or absent,
                    // this shows them and switches the link to "less information". Otherwise it
                    // hides them and restores "more information".
                    if (moreDetailsTextOf == null || moreDetailsTextOf.getVisibility() != View.VISIBLE) {
                        // Html.fromHtml is used so that markup in the string resources is rendered
                        // in the link text.
                        TextView moreInfoTextOf = getMoreInfoTextOf(VPLinearLayout.this);
                        if (moreInfoTextOf != null) {
                            Resources resources = getResources();
                            moreInfoTextOf.setText(Html.fromHtml(resources.getString(R.string.txt_less_information)));
                        }
                        TextView detailsText = getMoreDetailsTextOf(VPLinearLayout.this);
                        if (detailsText != null) {
                            detailsText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        TextView detailsText = getMoreDetailsTextOf(VPLinearLayout.this);
                        if (detailsText != null) {
                            detailsText.setVisibility(View.GONE);
                        }
                        TextView moreInfoTextOf = getMoreInfoTextOf(VPLinearLayout.this);
                        if (moreInfoTextOf != null) {
                            Resources resources = getResources();
                            moreInfoTextOf.setText(Html.fromHtml(resources.getString(R.string.txt_more_information)));
                        }
                    }
                    // Showing or hiding the details changes the row's height, so a new layout pass
                    // is requested along with the redraw.
                    VPLinearLayout.this.invalidate();
                    VPLinearLayout.this.requestLayout();
                }
            });
        }
        if(spinnerLayout!=null){
            // Clicks on the frame are passed to the spinner with performClick, so tapping the
            // frame opens the dropdown. This only happens while the frame is clickable, and the
            // disabled styling turns that off.
            spinnerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The field check and getSpinnerOf point to the same spinner object.
                    if(spinner!=null)
                        getSpinnerOf(VPLinearLayout.this).performClick();
                }
            });
        }
    }

    /**
     * The selected position indexes normalScores; for example, selection 2 with [0, 4, 8] returns
     * 8. A selection beyond the list end throws IndexOutOfBoundsException, and an empty adapter
     * reports position -1, which get also rejects.
     */
    public final int getNormalScore() {
        int score;
        ArrayList<Integer> arrayList = this.normalScores;
        if (arrayList != null) {
            Integer position = null;
            Spinner spinner = getSpinner();
            if (spinner != null) {
                position = spinner.getSelectedItemPosition();
            }
            // a missing spinner or score fails with a NullPointerException on unboxing
            score = arrayList.get(position);
        } else {
            score = 0;
        }
        return score;
    }

    /**
     * Works the same way as getNormalScore but reads the list built from the without-spouse score
     * array.
     */
    public final int getScoreWithOutSpouse() {
        int score;
        ArrayList<Integer> arrayList = this.scoresWithoutSpouse;
        if (arrayList != null) {
            Integer position = null;
            Spinner spinner = getSpinner();
            if (spinner != null) {
                position = spinner.getSelectedItemPosition();
            }
            score = arrayList.get(position);
        } else {
            score = 0;
        }
        return score;
    }

    /**
     * Works the same way as getNormalScore but reads the list built from the with-spouse score
     * array.
     */
    public final int getScoreWithSpouse() {
        int score;
        ArrayList<Integer> arrayList = this.scoresWithSpouse;
        if (arrayList != null) {
            Integer position = null;
            Spinner spinner = getSpinner();
            if (spinner != null) {
                position = spinner.getSelectedItemPosition();
            }
            score = arrayList.get(position);
        } else {
            score = 0;
        }
        return score;
    }

    public final Spinner getSpinner() {
        return this.spinner;
    }

    /**
     * Hiding the row (View.GONE) resets the spinner to position 0, so the score getters then
     * read each list's first entry.
     */
    public final void setLayoutVisibility(int visibility) {
        setVisibility(visibility);
        // Other visibility values keep the current selection, so a row that is shown again has no
        // reset.
        if (visibility == View.GONE) {
            Spinner spinner2 = this.spinner;
            if (spinner2 != null) {
                spinner2.setSelection(0);
            }
        }
    }

    /**
     * Replaces the answers using the same asterisk stripping as initialisation. The three score
     * lists are left unchanged, so the caller must keep them as long as the new list, for example
     * by calling setSpinnerNormalList as well. The spinner must already have been found, which
     * only initFromAttributes does.
     */
    public final void setSpinnerList(int listResId) {
        this.spinnerListResId = listResId;
        String[] strArr = getResources().getStringArray(this.spinnerListResId);
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            boolean isStar=strArr[i].contains("*");
            if(isStar){
                strArr[i]=strArr[i].replace("*","");
            }
        }

        ArrayList arrayList = new ArrayList(Arrays.asList(strArr));
        this.spinnerAdapter = new ArrayAdapter<Object>(getContext(), R.layout.spinner_text, strArr);
        this.spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        this.spinner.setAdapter(this.spinnerAdapter);
        invalidate();
        requestLayout();
    }

    /**
     * Only normalScores is rebuilt; the with-spouse and without-spouse lists keep the arrays read
     * from attributes.
     */
    public final void setSpinnerNormalList(int listResId) {
        this.normalListResId = listResId;
        ArrayList<Integer> scores = new ArrayList<>();
        for (int score : getResources().getIntArray(this.normalListResId)) {
            scores.add(score);
        }
        this.normalScores = scores;
        invalidate();
        requestLayout();
    }

    /**
     * true switches the frame and arrow to green. false restores the enabled look but leaves the
     * enabled and clickable flags as they are.
     */
    public final void setSpinnerSelectedSuccssfully(boolean selected) {
        if (selected) {
            RelativeLayout relativeLayout = this.spinnerLayout;
            if (relativeLayout != null) {
                relativeLayout.setBackgroundResource(R.drawable.green_spinner_background);
            }
            ImageView imageView = this.downArrow;
            if (imageView != null) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_green_arrow_down));
            }
            return;
        }
        ImageView imageView2 = this.downArrow;
        if (imageView2 != null) {
            imageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
        }
        RelativeLayout relativeLayout2 = this.spinnerLayout;
        if (relativeLayout2 != null) {
            relativeLayout2.setBackgroundResource(R.drawable.spinner_background_enable);
        }
    }

    /**
     * Returns null rather than false when the frame was never found, so callers must check before
     * unboxing.
     */
    public final Boolean isSpinnerLayoutEnabled() {
        RelativeLayout relativeLayout = this.spinnerLayout;
        return relativeLayout != null ? Boolean.valueOf(relativeLayout.isEnabled()) : null;
    }

    /**
     * Only the spinner frame is shown or hidden, while the question and details texts stay as they
     * are; if the frame is missing, nothing happens.
     */
    public final void setSpinnerVisibility(boolean visible) {
        RelativeLayout relativeLayout;
        int visibility;
        if (visible) {
            relativeLayout = this.spinnerLayout;
            if (relativeLayout == null) {
                return;
            }
            visibility = View.VISIBLE;
        } else {
            relativeLayout = this.spinnerLayout;
            if (relativeLayout == null) {
                return;
            }
            visibility = View.GONE;
        }
        relativeLayout.setVisibility(visibility);
    }

    /**
     * Applies the same styling and clickability as the attribute-driven setup at initialisation,
     * so calling it later overrides vpSpinnerEnabled.
     */
    public final void setSpinnerlayoutEnable(boolean enable) {
        if (enable) {
            RelativeLayout relativeLayout = this.spinnerLayout;
            if (relativeLayout != null) {
                relativeLayout.setBackgroundResource(R.drawable.spinner_background_enable);
            }
            RelativeLayout relativeLayout2 = this.spinnerLayout;
            if (relativeLayout2 != null) {
                relativeLayout2.setEnabled(true);
            }
            RelativeLayout relativeLayout3 = this.spinnerLayout;
            if (relativeLayout3 != null) {
                relativeLayout3.setClickable(true);
            }
            Spinner spinner2 = this.spinner;
            if (spinner2 != null) {
                spinner2.setClickable(true);
            }
            ImageView imageView = this.downArrow;
            if (imageView != null) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
                return;
            }
            return;
        }
        RelativeLayout relativeLayout4 = this.spinnerLayout;
        if (relativeLayout4 != null) {
            relativeLayout4.setBackgroundResource(R.drawable.spinner_background_disable);
        }
        RelativeLayout relativeLayout5 = this.spinnerLayout;
        if (relativeLayout5 != null) {
            relativeLayout5.setEnabled(false);
        }
        RelativeLayout relativeLayout6 = this.spinnerLayout;
        if (relativeLayout6 != null) {
            relativeLayout6.setClickable(false);
        }
        Spinner spinner3 = this.spinner;
        if (spinner3 != null) {
            spinner3.setClickable(false);
        }
        ImageView imageView2 = this.downArrow;
        if (imageView2 != null) {
            imageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_gray_down_arrow));
        }
    }

    /**
     * Static accessors that the anonymous click listeners use to reach this row's spinner and text
     * views.
     */
    public static final Spinner getSpinnerOf(VPLinearLayout layout) {
        return layout.getSpinner();
    }

    public static final AppCompatTextView getMoreDetailsTextOf(VPLinearLayout layout) {
        return layout.moreDetailsText;
    }

    public static final AppCompatTextView getMoreInfoTextOf(VPLinearLayout layout) {
        return layout.moreInfoText;
    }
}
