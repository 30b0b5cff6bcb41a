// Stand-in for Google Mobile Ads' banner AdView, which cannot be had here: an empty frame that
// can be inflated from XML and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad to load or show, so the frame stays empty; the request is only logged. */
    public void loadAd(AdRequest request) {
        Log.d("AdView", "Banner loaded (stand-in, no ad shown)");
    }
}
