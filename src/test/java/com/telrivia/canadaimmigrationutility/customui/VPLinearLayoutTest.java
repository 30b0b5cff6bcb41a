/*
 * Robolectric tests that build VPLinearLayout and CustomFontTextView from hand-made attribute sets
 * rather than inflating them, then check the question label, spinner entries, score lookup,
 * more-information toggle and font loading. Each view gets the app theme wrapped around the
 * application context. The tests read package-private fields such as questionText, moreInfoText
 * and fontStyle, so they must stay in the same package as the views.
 */
package com.telrivia.canadaimmigrationutility.customui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ContextThemeWrapper;

import com.telrivia.canadaimmigrationutility.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VPLinearLayoutTest {
    /**
     * Wrapping the application in AppTheme lets the views resolve theme attributes as they would
     * inside an activity.
     */
    private final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void attributesSetTheQuestionListAndScores() {
        // Values are given as they would appear in XML: resource references, and raw numbers for
        // enums, so vpMoreInfoVisibility "0" means View.VISIBLE.
        VPLinearLayout row = new VPLinearLayout(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.vpQuestion, "@string/sinp_que_age")
                .addAttribute(R.attr.vpDetails, "@string/sinp_txt_pass_mark")
                .addAttribute(R.attr.vpMoreInfoVisibility, "0")
                .addAttribute(R.attr.vpSpinnerList, "@array/sinp_age_list")
                .addAttribute(R.attr.vpNormalScoreList, "@array/sinp_age_score")
                .build());
        assertEquals("Age", row.questionText.getText().toString());
        assertEquals(View.VISIBLE, row.questionText.getVisibility());
        assertEquals(6, row.getSpinner().getCount());
        assertEquals("22 to 34", row.getSpinner().getItemAtPosition(2));
        // Position 2 of sinp_age_list ("22 to 34") is expected to score 12, and position 4 to
        // score 8, taken from the same positions of sinp_age_score.
        row.getSpinner().setSelection(2);
        assertEquals(12, row.getNormalScore());
        row.getSpinner().setSelection(4);
        assertEquals(8, row.getNormalScore());
        // No spouse score list is given, so the spouse score is expected to stay 0.
        assertEquals(0, row.getScoreWithSpouse());
        assertTrue(row.isSpinnerLayoutEnabled());

        // the "more information" link shows the details and switches its text
        assertEquals(View.VISIBLE, row.moreInfoText.getVisibility());
        assertEquals(View.GONE, row.moreDetailsText.getVisibility());
        // The first click expands the details and relabels the link; the second click collapses
        // them again.
        row.moreInfoText.performClick();
        assertEquals(View.VISIBLE, row.moreDetailsText.getVisibility());
        assertEquals(ctx.getString(R.string.sinp_txt_pass_mark), row.moreDetailsText.getText().toString());
        assertEquals(ctx.getString(R.string.txt_less_information), row.moreInfoText.getText().toString());
        row.moreInfoText.performClick();
        assertEquals(View.GONE, row.moreDetailsText.getVisibility());

        // Hiding the row is expected to put the spinner back on its first item.
        row.setLayoutVisibility(View.GONE);
        assertEquals(0, row.getSpinner().getSelectedItemPosition());
    }

    @Test
    public void defaultsHiddenQuestionAndDisabledSpinner() {
        // "8" is View.GONE; "0" for vpSpinnerEnabled means false; no spinner or score list is
        // given.
        VPLinearLayout row = new VPLinearLayout(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.vpQuestionVisibility, "8")
                .addAttribute(R.attr.vpSpinnerEnabled, "0")
                .build());
        assertEquals(View.GONE, row.questionText.getVisibility());
        assertEquals(View.GONE, row.moreInfoText.getVisibility());
        // Even without vpSpinnerList the spinner is expected to hold one entry, and with no score
        // list the score is 0.
        assertEquals(1, row.getSpinner().getCount());
        assertEquals(0, row.getNormalScore());
        assertFalse(row.isSpinnerLayoutEnabled());
        // The method name's casing is as the view declares it.
        row.setSpinnerlayoutEnable(true);
        assertTrue(row.isSpinnerLayoutEnabled());
    }

    @Test
    public void customFontStyleLoadsTheBundledFont() {
        CustomFontTextView text = new CustomFontTextView(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFontStyle, "bold").build());
        // The enum value "bold" is expected to map to fontStyle 1.
        assertEquals(1, text.fontStyle);
        assertNotNull(text.getTypeface());
        assertTrue(text.applyFont(ctx, 0));
    }
}
