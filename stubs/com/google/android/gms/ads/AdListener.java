// Stand-in for Google Mobile Ads' AdListener, which cannot be had here: the two callbacks the
// app overrides, doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has finished loading. */
    public void onAdLoaded() {
    }

    /** Called when a shown ad has been closed. */
    public void onAdClosed() {
    }
}
