/*
 * When its view is created, the fragment loads the bundled config and stores its news JSON under
 * pref_stored_notification_list, unless remote config has been fetched. It then logs an analytics
 * event and either builds the list or shows the no-internet panel. The refresh tap sets
 * remote-config defaults, fetches, activates and rewrites the same preference. It also sets the
 * fetched flag so later views skip the local load, then rebuilds the list. setupRecyclerView
 * always creates a new InspireVideoAdapter from AppUtils.getInspireVideos, and every view lookup
 * goes through findCachedViewById, whose cache onDestroyView empties so a new hierarchy starts
 * fresh.
 */
package app.oblelor;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.InspireVideoAdapter;
import app.util.AppConfig;
import app.util.AppUtils;

import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication;
import com.telrivia.canadaimmigrationutility.R;
import com.telrivia.canadaimmigrationutility.customui.CustomFontTextView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Objects;

/**
 * Shows the stored news list when online and a no-internet panel otherwise. The refresh action
 * re-fetches remote config and reloads the list.
 */
public final class InspireVideoFragment extends Fragment {
    /**
     * Public and replaced on every setupRecyclerView call; the list view holds the latest instance
     * once it is set.
     */
    public InspireVideoAdapter adapter;
    /**
     * Maps view ids to the views found, possibly null; it is created on the first lookup and
     * cleared, not dropped, in onDestroyView.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and must not be returned for a new one.
        clearFindViewByIdCache();
    }

    /**
     * Inflated without attaching; the views found later through findCachedViewById all come from
     * this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Until remote config has been used, the bundled config is loaded and its JSON is stored
        // under pref_stored_notification_list. requireNonNull throws if no activity is attached.
        if (!CanadaImmigrationUtilityApplication.Companion.isRemoteConfigFetched()) {
            AppConfig.Companion.with(Objects.requireNonNull(getActivity()).getApplicationContext()).build().loadLocalConfig();
            // This overwrites any stored list on every view creation until a successful refresh
            // sets the fetched flag.
            AppUtils.utils.setPrefString("pref_stored_notification_list", AppConfig.Companion.getNewsJson());
        }

        // Only the analytics event is guarded here; failures below this block are not caught.
        try {
            // Log: user opened the news list
            Bundle params = new Bundle();

            // An empty string is stored when no token was saved.
            params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""));
            // This is whole seconds as a string; 1234567 ms gives "1234".
            params.putString("timestamp", "" + System.currentTimeMillis() / 1000);
            // Read fresh on each view creation rather than kept in a field.
            FirebaseAnalytics firebaseAnalytics = CanadaImmigrationUtilityApplication.Companion.getFirebaseAnalytics();
            // A null analytics instance just skips the event and is not treated as an error.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("INSPIRATION", params);
            }
        } catch (Exception e) {
            // Any other failure while building the event is printed, and screen setup continues.
            e.printStackTrace();
        }

        // The list is only loaded when online. Offline, the no-internet panel replaces it.
        if (AppUtils.utils.isOnline(Objects.requireNonNull(getActivity()))) {
            // Each lookup is cast and null-checked, since findCachedViewById returns null when
            // there is no view or no matching id.
            RecyclerView rvNewsList = (RecyclerView) findCachedViewById(R.id.rvNewsList);
            if (rvNewsList != null) {
                rvNewsList.setVisibility(View.VISIBLE);
            }
            LinearLayout llNoInternet = (LinearLayout) findCachedViewById(R.id.llNoInternet);
            if (llNoInternet != null) {
                llNoInternet.setVisibility(View.GONE);
            }
            // Called only on the online path, so offline the list gets no adapter until a refresh
            // finds the device online.
            setupRecyclerView();
        } else {
            RecyclerView rvNewsList = (RecyclerView) findCachedViewById(R.id.rvNewsList);
            if (rvNewsList != null) {
                rvNewsList.setVisibility(View.GONE);
            }
            LinearLayout llNoInternet = (LinearLayout) findCachedViewById(R.id.llNoInternet);
            if (llNoInternet != null) {
                llNoInternet.setVisibility(View.VISIBLE);
            }
        }

        ((CustomFontTextView) findCachedViewById(R.id.tvRefresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // An offline tap does nothing: no spinner, no fetch, and the panel stays as it is.
                if (AppUtils.utils.isOnline(Objects.requireNonNull(getActivity()))) {
                    // The sad-face image hides and the progress bar shows while the fetch runs.
                    ImageView ivSadSmile = (ImageView) findCachedViewById(R.id.ivSadSmile);
                    if (ivSadSmile != null) {
                        ivSadSmile.setVisibility(View.GONE);
                    }
                    ProgressBar loadProgress = (ProgressBar) findCachedViewById(R.id.load_progress);
                    if (loadProgress != null) {
                        loadProgress.setVisibility(View.VISIBLE);
                    }

                    // When notifications are already stored, the list is shown at once and does
                    // not wait for the fetch.
                    if (AppUtils.utils.countNotifications() > 0) {
                        // Shows the list from the current stored data before the fetch completes;
                        // the fetch callback rebuilds it again on success.
                        RecyclerView rvNewsList = (RecyclerView) findCachedViewById(R.id.rvNewsList);
                        if (rvNewsList != null) {
                            rvNewsList.setVisibility(View.VISIBLE);
                        }
                        LinearLayout llNoInternet = (LinearLayout) findCachedViewById(R.id.llNoInternet);
                        if (llNoInternet != null) {
                            llNoInternet.setVisibility(View.GONE);
                        }
                        setupRecyclerView();
                    }

                    // These defaults apply to any key with no fetched value.
                    final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                    HashMap<String, Object> config = new HashMap<>();
                    config.put(AppConfig.Companion.getForceUpdateRequiredKey(), false);
                    config.put(AppConfig.Companion.getForceUpdateCurrentVersionKey(), "1.0.3");
                    config.put(AppConfig.Companion.getForceUpdateStoreUrlKey(),
                            "https://play.google.com/store/apps/details?id=com.example.canadaimmigrationtool");
                    config.put(AppConfig.Companion.getForceUpdateTitleKey(), "New version available");
                    config.put(AppConfig.Companion.getForceUpdateDescriptionKey(), "Please, update app to new version to continue reposting.");
                    // The legal-text default is read from string resources, so getResources needs
                    // the fragment to be attached when the button is tapped.
                    config.put(AppConfig.Companion.getLegalKey(), getResources().getString(R.string.txt_legal_text));
                    // Defaults are set again on every tap before fetching, and the same map always
                    // gives the same defaults.
                    remoteConfig.setDefaults(config);

                    // Values cached less than 60 seconds ago are reused instead of being fetched
                    // again. A failed fetch leaves the screen as it is, with the spinner still
                    // showing.
                    remoteConfig.fetch(60L).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public final void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d("FCM", "Remote config is fetched.");
                                // Fetched values only take effect once activated. The stored list
                                // is then rewritten from the notification JSON.
                                remoteConfig.activateFetched();
                                // Overwrites the same preference key that onViewCreated fills from
                                // the local config.
                                AppUtils.utils.setPrefString("pref_stored_notification_list", AppConfig.Companion.getLatestNewsJson());
                                // This stops onViewCreated from overwriting the stored list with
                                // the local config later.
                                CanadaImmigrationUtilityApplication.Companion.setRemoteConfigFetched(true);

                                // A screen left while the fetch ran has no activity and stops
                                // here. Connectivity is checked again because it may have changed
                                // while the fetch ran.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Online: the list replaces the panel and gets a new adapter.
                                if (AppUtils.utils.isOnline(getActivity())) {
                                    RecyclerView rvNewsList = (RecyclerView) findCachedViewById(R.id.rvNewsList);
                                    if (rvNewsList != null) {
                                        rvNewsList.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayout llNoInternet = (LinearLayout) findCachedViewById(R.id.llNoInternet);
                                    if (llNoInternet != null) {
                                        llNoInternet.setVisibility(View.GONE);
                                    }
                                    setupRecyclerView();
                                } else {
                                    // Offline after the fetch, the list hides and the panel
                                    // returns even though the new values were activated.
                                    RecyclerView rvNewsList = (RecyclerView) findCachedViewById(R.id.rvNewsList);
                                    if (rvNewsList != null) {
                                        rvNewsList.setVisibility(View.GONE);
                                    }
                                    LinearLayout llNoInternet = (LinearLayout) findCachedViewById(R.id.llNoInternet);
                                    if (llNoInternet != null) {
                                        llNoInternet.setVisibility(View.VISIBLE);
                                    }
                                    // Offline after the fetch, the sad face returns and the
                                    // spinner is hidden.
                                    ImageView ivSadSmileAgain = (ImageView) findCachedViewById(R.id.ivSadSmile);
                                    if (ivSadSmileAgain != null) {
                                        ivSadSmileAgain.setVisibility(View.VISIBLE);
                                    }
                                    ProgressBar loadProgressAgain = (ProgressBar) findCachedViewById(R.id.load_progress);
                                    if (loadProgressAgain != null) {
                                        loadProgressAgain.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    // Caches view lookups until the view is destroyed
    public View findCachedViewById(int id) {
        // The map is created on first use, so the first lookup after construction works without
        // setup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // The int id is boxed to an Integer key; a stored null and an absent key both read as null
        // here.
        View view = viewCache.get(id);
        // A miss, including an id that earlier found nothing, is looked up again. With no view yet
        // it returns null without caching.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // Only a non-null root reaches here, so every stored entry belongs to the current view
            // hierarchy until the cache is cleared.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into the options-menu callbacks.
        setHasOptionsMenu(true);
    }

    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            // Clearing keeps the map object, so findCachedViewById reuses it instead of creating
            // another.
            cache.clear();
        }
    }

    public final void setupRecyclerView() {
        try {
            // A fresh adapter is built from getInspireVideos on every call, replacing the previous
            // one.
            adapter = new InspireVideoAdapter(getActivity(), AppUtils.utils.getInspireVideos());
            // A new LinearLayoutManager, vertical by default, replaces the old one on each call.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            RecyclerView rvNewsList = (RecyclerView) findCachedViewById(R.id.rvNewsList);
            if (rvNewsList != null) {
                rvNewsList.setLayoutManager(layoutManager);
            }
            // This is the same id as above, so the lookup is served from the cache.
            RecyclerView rvNewsListForAdapter = (RecyclerView) findCachedViewById(R.id.rvNewsList);
            if (rvNewsListForAdapter != null) {
                // Both setLayoutManager and setAdapter use the same cached list view, and both are
                // skipped if the layout lacks it.
                rvNewsListForAdapter.setAdapter(adapter);
            }
        } catch (Exception e) {
            // Any exception, for example while building the adapter, is printed, and the list
            // keeps its previous adapter.
            e.printStackTrace();
        }
    }
}
