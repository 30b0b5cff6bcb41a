package app.res.attrs;

import com.telrivia.canadaimmigrationutility.R;

/**
 * The attribute arrays of the custom views, declared in res/values/attrs.xml. Their indices are
 * the positions the views read (VPLinearLayout 0..8, customfont 0).
 */
public final class Styleables {
    public static final int[] VPLinearLayout = R.styleable.VPLinearLayout;
    public static final int[] customfont = R.styleable.customfont;

    private Styleables() {
    }
}
