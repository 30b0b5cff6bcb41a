/*
 * Stateless static helpers for views and ads. The spinner helpers find the Spinner with id
 * R.id.spinner inside a row view, then read its selection or reset it. The VPLinearLayout helpers
 * pass straight through to the custom row's own score and enable methods. hide, show and their
 * vararg forms only switch visibility between GONE and VISIBLE. loadInterstitialAd returns an
 * interstitial that loads again after each close.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import com.telrivia.canadaimmigrationutility.R;
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;


/**
 * The class is final and has only static members, so it holds no state and is never subclassed.
 */
public final class ViewUtils {
    /**
     * Returns the smallest element. The array must hold at least one element because index 0 is
     * read before the loop, so an empty array throws. For example, {4, 2, 7} gives 2.
     */
    public static final int findMinValue(int[] values) {
        // For a one-element array the loop runs zero times and that element is returned.
        int lowestValue = values[0];
        int last = values.length;
        for (int i = 1; i < last; i++) {
            if (values[i] < lowestValue) {
                lowestValue = values[i];
            }
        }
        return lowestValue;
    }

    /**
     * Always returns a new interstitial. Ad unit, listener and loading are set up only when
     * isAdsEnabled is true; otherwise the ad comes back unconfigured and unloaded.
     */
    public static final InterstitialAd loadInterstitialAd(final Context context) {
        // The ad object is created before the enabled check, so callers never get null.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        if (AppUtils.utils.isAdsEnabled(context)) {
            if (interstitialAd != null) {
                interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ads_unit_id));
            }
            // One builder is shared by the first load and every reload, so each request is built
            // from the same settings.
            final AdRequest.Builder builder = new AdRequest.Builder();
            if (interstitialAd != null) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // This only forwards to the base class; nothing is recorded when an ad
                        // becomes ready.
                        super.onAdLoaded();
                    }

                    // Loads the next interstitial so it is ready for the following show
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (interstitialAd != null) {
                            interstitialAd.loadAd(builder.build());
                        }
                    }
                });
            }
            if (interstitialAd != null) {
                // The first load starts at once, before the caller can show the ad; the listener
                // keeps later loads going.
                interstitialAd.loadAd(builder.build());
            }
        }
        return interstitialAd;
    }

    /**
     * Spinner.getSelectedItem returns null when nothing is selected, so callers may receive null.
     */
    public static final Object getSpinnerSelectedItem(Context context, View view) {
        // The view must contain a Spinner under R.id.spinner. A missing child fails on the
        // call, and a child of another type fails on the cast.
        Spinner spinner = view.findViewById(R.id.spinner);
        return spinner.getSelectedItem();
    }

    /**
     * Passes straight to the row's getNormalScore and returns that value unchanged.
     */
    public static final Object getSpinnerNormalValue(Context context, VPLinearLayout view) {
        return view.getNormalScore();
    }

    public static final void setSpinnerLayoutsEnabled(Context context, boolean enable, VPLinearLayout... views) {
        for (VPLinearLayout view : views) {
            // Null entries are skipped here. hideViews and showViews need every entry to be
            // non-null.
            if (view != null) {
                view.setSpinnerlayoutEnable(enable);
            }
        }
    }

    public static final void hideViews(Context context, View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * GONE also frees the view's space in the layout, unlike INVISIBLE.
     */
    public static final void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * The int position is boxed to Integer; a spinner with no selection reports -1, AdapterView's
     * INVALID_POSITION.
     */
    public static final Object getSpinnerSelectedItemPosition(Context context, View view) {
        Spinner spinner = view.findViewById(R.id.spinner);
        return Integer.valueOf(spinner.getSelectedItemPosition());
    }

    public static final void setSpinnerPositionZero(Context context, View... views) {
        for (View view : views) {
            // Views without a spinner child are skipped rather than failing.
            Spinner spinner = view.findViewById(R.id.spinner);
            if (spinner != null) {
                spinner.setSelection(0);
            }
        }
    }

    public static final void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static final void showViews(Context context, View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
