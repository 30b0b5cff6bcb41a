/*
 * Shows a list of stored notifications in a RecyclerView, or a no-internet panel in its place,
 * based on connectivity when the view is created. Each time the view is created it logs a VIDEO
 * analytics event, and a refresh button fetches Firebase Remote Config, rewrites the stored list
 * preference and rebuilds the list. Every widget is reached through getCachedView, which fills
 * viewCache lazily from getView. onDestroyView empties viewCache, so the next view hierarchy gets
 * fresh lookups. setupRecyclerView builds a new MessageAdapter from
 * AppUtils.utils.getNotifications(false) each time it runs.
 */
package app.oblelor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication;
import com.telrivia.canadaimmigrationutility.R;
import com.telrivia.canadaimmigrationutility.customui.CustomFontTextView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.util.AppConfig;
import app.util.AppUtils;
import app.ui.adapter.MessageAdapter;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shares its structure with NewsFragment, but it logs VIDEO, passes false to getNotifications and
 * keeps its fetch logic inside the refresh handler.
 */
public final class VideoFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed. Clearing the cache stops a later
        // view created by onCreateView from being handed stale references.
        this.clearViewCache();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until a fetch has succeeded, the stored list is overwritten with AppConfig's news value,
        // as last copied from Remote Config. This runs before setupRecyclerView below.
        if (!CanadaImmigrationUtilityApplication.Companion.isRemoteConfigFetched()) {
            Activity hostActivity = this.getActivity();
            if (hostActivity == null) {
                throw new NullPointerException();
            }
            Context context = hostActivity.getApplicationContext();
            // The helper is built with the application context rather than the activity before its
            // news value is read.
            AppConfig.Companion.with(context).build();
            AppUtils.utils.setPrefString("pref_stored_notification_list", AppConfig.Companion.getNewsJson());
        }

        // Failures while building or logging the event are only printed, so analytics never stops
        // the view setup below. When getFirebaseAnalytics returns null, no event is sent.
        try {
            Bundle params = new Bundle();
            params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""));
            // Integer division turns milliseconds into whole seconds, and the empty-string
            // concatenation makes it text. For example, 12345678 ms becomes "12345".
            params.putString("timestamp", System.currentTimeMillis() / 1000 + "");
            FirebaseAnalytics analytics = CanadaImmigrationUtilityApplication.Companion.getFirebaseAnalytics();
            if (analytics != null) {
                analytics.logEvent("VIDEO", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        // The initial panel depends on connectivity alone. When offline, setupRecyclerView is not
        // called, so the list has no adapter until a successful refresh builds one.
        if (AppUtils.utils.isOnline(activity)) {
            RecyclerView newsList = (RecyclerView) this.getCachedView(R.id.rvNewsList);
            if (newsList != null) {
                newsList.setVisibility(View.VISIBLE);
            }
            LinearLayout noInternet = (LinearLayout) this.getCachedView(R.id.llNoInternet);
            if (noInternet != null) {
                noInternet.setVisibility(View.GONE);
            }
            this.setupRecyclerView();
        } else {
            RecyclerView newsList = (RecyclerView) this.getCachedView(R.id.rvNewsList);
            if (newsList != null) {
                newsList.setVisibility(View.GONE);
            }
            LinearLayout noInternet = (LinearLayout) this.getCachedView(R.id.llNoInternet);
            if (noInternet != null) {
                noInternet.setVisibility(View.VISIBLE);
            }
        }

        ((CustomFontTextView) this.getCachedView(R.id.tvRefresh)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                FragmentActivity currentActivity = VideoFragment.this.getActivity();
                if (currentActivity == null) {
                    throw new NullPointerException();
                }
                // An offline click does nothing at all. The panels, progress bar and stored list
                // stay as they were.
                if (AppUtils.utils.isOnline(currentActivity)) {
                    ImageView sadSmile = (ImageView) VideoFragment.this.getCachedView(R.id.ivSadSmile);
                    if (sadSmile != null) {
                        sadSmile.setVisibility(View.GONE);
                    }
                    ProgressBar progressBar = (ProgressBar) VideoFragment.this.getCachedView(R.id.load_progress);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // If the stored list already has entries, it is shown right away while the
                    // fetch runs. With zero entries, the list is left untouched until the fetch
                    // completes.
                    if (AppUtils.utils.countNotifications() > 0) {
                        RecyclerView newsList = (RecyclerView) VideoFragment.this.getCachedView(R.id.rvNewsList);
                        if (newsList != null) {
                            newsList.setVisibility(View.VISIBLE);
                        }
                        LinearLayout noInternet = (LinearLayout) VideoFragment.this.getCachedView(R.id.llNoInternet);
                        if (noInternet != null) {
                            noInternet.setVisibility(View.GONE);
                        }
                        VideoFragment.this.setupRecyclerView();
                    }
                    // Uses the same defaults and 60-second fetch as
                    // NewsFragment.fetchRemoteConfig. If one set of defaults changes, the other
                    // must change with it.
                    final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                    HashMap<String, Object> defaults = new HashMap<>();
                    defaults.put(AppConfig.Companion.getForceUpdateRequiredKey(), false);
                    defaults.put(AppConfig.Companion.getForceUpdateCurrentVersionKey(), "1.0.3");
                    defaults.put(AppConfig.Companion.getForceUpdateStoreUrlKey(), "https://play.google.com/store/apps/details?id=com.example.canadaimmigrationtool");
                    defaults.put(AppConfig.Companion.getForceUpdateTitleKey(), "New version available");
                    defaults.put(AppConfig.Companion.getForceUpdateDescriptionKey(), "Please, update app to new version to continue reposting.");
                    defaults.put(AppConfig.Companion.getLegalKey(), VideoFragment.this.getResources().getString(R.string.txt_legal_text));
                    remoteConfig.setDefaults(defaults);
                    // The argument is the cache expiration in seconds. A fetch within 60 seconds
                    // of the last successful fetch may be served from the cached values instead of
                    // the network.
                    Task<Void> fetchTask = remoteConfig.fetch(60L);
                    fetchTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // On an unsuccessful fetch this callback does nothing. The progress
                            // bar shown at click time stays visible, and the stored list keeps its
                            // previous value.
                            if (task.isSuccessful()) {
                                Log.d("FCM", "Remote config is fetched.");
                                // Fetched values are activated before the stored list is refreshed
                                // from getLatestNewsJson.
                                remoteConfig.activateFetched();
                                AppUtils.utils.setPrefString("pref_stored_notification_list", AppConfig.Companion.getLatestNewsJson());
                                // With this flag set, later calls to onViewCreated skip
                                // overwriting the stored list with getNewsJson.
                                CanadaImmigrationUtilityApplication.Companion.setRemoteConfigFetched(true);
                                // If the fragment was detached before the fetch completed,
                                // getActivity is null and the screen is left as it is.
                                FragmentActivity latestActivity = VideoFragment.this.getActivity();
                                if (latestActivity == null) {
                                    return;
                                }
                                // Connectivity is checked again because it may have changed while
                                // the fetch was running. This decides whether the refreshed list
                                // or the offline panel is shown.
                                if (AppUtils.utils.isOnline(latestActivity)) {
                                    RecyclerView newsList = (RecyclerView) VideoFragment.this.getCachedView(R.id.rvNewsList);
                                    if (newsList != null) {
                                        newsList.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayout noInternet = (LinearLayout) VideoFragment.this.getCachedView(R.id.llNoInternet);
                                    if (noInternet != null) {
                                        noInternet.setVisibility(View.GONE);
                                    }
                                    VideoFragment.this.setupRecyclerView();
                                } else {
                                    RecyclerView newsList = (RecyclerView) VideoFragment.this.getCachedView(R.id.rvNewsList);
                                    if (newsList != null) {
                                        newsList.setVisibility(View.GONE);
                                    }
                                    LinearLayout noInternet = (LinearLayout) VideoFragment.this.getCachedView(R.id.llNoInternet);
                                    if (noInternet != null) {
                                        noInternet.setVisibility(View.VISIBLE);
                                    }
                                    // The offline branch shows the sad icon and hides the progress
                                    // bar that the click turned on.
                                    ImageView sadSmileView = (ImageView) VideoFragment.this.getCachedView(R.id.ivSadSmile);
                                    if (sadSmileView != null) {
                                        sadSmileView.setVisibility(View.VISIBLE);
                                    }
                                    ProgressBar loadProgress = (ProgressBar) VideoFragment.this.getCachedView(R.id.load_progress);
                                    if (loadProgress != null) {
                                        loadProgress.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    // Looks views up once by id and keeps them until the view is destroyed.
    public View getCachedView(int viewId) {
        // The map is created on first lookup, so getCachedView works whether or not it has been
        // called before.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        // A cached entry is reused only when it is non-null. An id that findViewById cannot find
        // is stored as null and looked up again on every later call.
        View view = viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            // Before the view exists, or after it is destroyed, this returns null without caching
            // anything. That is why callers null-check each result.
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Maps view ids to the views found for them under the current root view. Entries are cleared
     * in onDestroyView and refilled by getCachedView.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment takes part in options-menu callbacks.
        this.setHasOptionsMenu(true);
    }

    /**
     * Replaced by a new adapter on every successful call to setupRecyclerView. The list view is
     * then pointed at that new instance.
     */
    public MessageAdapter videoAdapter;

    public void clearViewCache() {
        // Only the entries are removed. The map itself is kept and refilled by later lookups.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final void setupRecyclerView() {
        // Any exception is only printed. If the adapter constructor throws, videoAdapter and the
        // list keep their previous state.
        try {
            // Passes false where NewsFragment passes true; otherwise the list is built the same
            // way.
            this.videoAdapter = new MessageAdapter(this.getActivity(), AppUtils.utils.getNotifications(false));
            // A new layout manager is attached on every call, alongside the new adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
            RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.rvNewsList);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
            // This lookup returns the same cached RecyclerView as the one above, so the layout
            // manager and adapter always go to the same list.
            RecyclerView adapterTarget = (RecyclerView) this.getCachedView(R.id.rvNewsList);
            if (adapterTarget != null) {
                adapterTarget.setAdapter(this.videoAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
