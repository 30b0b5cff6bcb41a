/*
 * A text view that gets its typeface from the customFontStyle attribute. The attribute
 * constructors run loadAttributes, which saves the attribute value in fontStyle and hands it to
 * applyFont; applyFont maps 0 or 1 to a bundled font asset and sets the result on the view.
 */
package com.telrivia.canadaimmigrationutility.customui;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrivia.canadaimmigrationutility.R;

public final class CustomFontTextView extends AppCompatTextView {

    /**
     * The attribute value, or -1 when it is absent; the single-argument constructor leaves it at
     * 0.
     */
    public int fontStyle;



    /**
     * Skips loadAttributes, so the view keeps its default typeface.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

    public final boolean applyFont(Context context, int style) {
        Typeface typeFace;
        // 0 = regular, 1 = bold; any other value clears the typeface
        if(style>-1 && style<2){
            try{
                String[] fontName = {"pt_mono_regular.ttf","pt_mono_bold.ttf"};
                AssetManager assetManager = context.getAssets();
                // Style 0 loads the regular asset and style 1 the bold one; the range check above
                // keeps the array index within bounds.
                typeFace = Typeface.createFromAsset(assetManager, fontName[style]);
            }catch (Exception e){
                // When loading fails, this returns false and leaves the typeface as it was.
                return false;
            }
        }else{
            typeFace=null;
        }
        setTypeface(typeFace);
        return true;
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context,attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        loadAttributes(context,attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // The value is read and applied before recycle, since the TypedArray must not be used
        // after it is returned.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.customfont);
        this.fontStyle = array.getInt(R.styleable.customfont_customFontStyle, -1);
        applyFont(context, this.fontStyle);
        array.recycle();
    }
}
