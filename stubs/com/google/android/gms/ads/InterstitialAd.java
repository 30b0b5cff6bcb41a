// Stand-in for Google Mobile Ads' legacy InterstitialAd, which cannot be had here: it shows no ad.
// Loading marks it loaded and tells the listener; showing a loaded ad uses it up and tells the
// listener it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        // Here onAdLoaded runs synchronously inside loadAd; the real library loads over the
        // network and calls it later.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w("InterstitialAd", "Ad " + adUnitId + " is not loaded; nothing shown");
            return;
        }
        loaded = false;
        Log.d("InterstitialAd", "Ad " + adUnitId + " shown and closed (stand-in, no ad)");
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
