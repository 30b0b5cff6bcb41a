/*
 * Shows the stored news list in a RecyclerView when online, or a no-internet panel when offline,
 * and refreshes that list from Firebase Remote Config. onViewCreated picks the screen state from
 * connectivity and the stored notification count, and fetches when nothing is stored. It also
 * wires tvRefresh to repeat the check and the fetch. fetchRemoteConfig sets defaults, fetches and
 * activates the values, writes the latest news JSON to the stored list, sets the application flag,
 * then redraws through setupRecyclerView. All view lookups go through getCachedView, whose
 * viewCache onDestroyView empties.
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
 * A simple {@link Fragment} subclass.
 */
public final class NewsFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here means views of the destroyed hierarchy are never handed out once
        // a new view is created.
        this.clearViewCache();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be attached here; a null activity throws at once.
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        if (AppUtils.utils.isOnline(activity)) {
            // Online with nothing stored, the list is drawn only when the fetch callback succeeds.
            // Online with stored items, the list is shown straight away from what is stored.
            if (AppUtils.utils.countNotifications() <= 0) {
                this.fetchRemoteConfig();
            } else {
                RecyclerView newsList = (RecyclerView) this.getCachedView(R.id.rvNewsList);
                if (newsList != null) {
                    newsList.setVisibility(View.VISIBLE);
                }
                LinearLayout noInternet = (LinearLayout) this.getCachedView(R.id.llNoInternet);
                if (noInternet != null) {
                    noInternet.setVisibility(View.GONE);
                }
                this.setupRecyclerView();
            }
        } else {
            // Offline, the list is hidden and the no-internet panel is shown, and no fetch is
            // started.
            RecyclerView newsList = (RecyclerView) this.getCachedView(R.id.rvNewsList);
            if (newsList != null) {
                newsList.setVisibility(View.GONE);
            }
            LinearLayout noInternet = (LinearLayout) this.getCachedView(R.id.llNoInternet);
            if (noInternet != null) {
                noInternet.setVisibility(View.VISIBLE);
            }
        }
        // Until a fetch has succeeded, the stored list is overwritten with AppConfig's news value,
        // as last copied from Remote Config. Once the flag is set, this block is skipped.
        if (!CanadaImmigrationUtilityApplication.Companion.isRemoteConfigFetched()) {
            Activity hostActivity = this.getActivity();
            if (hostActivity == null) {
                throw new NullPointerException();
            }
            Context context = hostActivity.getApplicationContext();
            AppConfig.Companion.with(context).build();
            AppUtils.utils.setPrefString("pref_stored_notification_list", AppConfig.Companion.getNewsJson());
        }
        try {
            // Logging failures are caught and printed, so they never stop the refresh button from
            // being wired below.
            Bundle params = new Bundle();
            params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""));
            // Whole seconds since the epoch; for example, 98765 ms gives "98".
            params.putString("timestamp", System.currentTimeMillis() / 1000 + "");
            FirebaseAnalytics analytics = CanadaImmigrationUtilityApplication.Companion.getFirebaseAnalytics();
            if (analytics != null) {
                analytics.logEvent("NEWS", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((CustomFontTextView) this.getCachedView(R.id.tvRefresh)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                FragmentActivity currentActivity = NewsFragment.this.getActivity();
                if (currentActivity == null) {
                    throw new NullPointerException();
                }
                // Offline, the tap does nothing. Online, it swaps the sad image for the progress
                // bar, redraws at once from any stored items, and always starts a fetch whose
                // callback may redraw again.
                if (AppUtils.utils.isOnline(currentActivity)) {
                    ImageView sadSmile = (ImageView) NewsFragment.this.getCachedView(R.id.ivSadSmile);
                    if (sadSmile != null) {
                        sadSmile.setVisibility(View.GONE);
                    }
                    ProgressBar progressBar = (ProgressBar) NewsFragment.this.getCachedView(R.id.load_progress);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (AppUtils.utils.countNotifications() > 0) {
                        RecyclerView newsList = (RecyclerView) NewsFragment.this.getCachedView(R.id.rvNewsList);
                        if (newsList != null) {
                            newsList.setVisibility(View.VISIBLE);
                        }
                        LinearLayout noInternet = (LinearLayout) NewsFragment.this.getCachedView(R.id.llNoInternet);
                        if (noInternet != null) {
                            noInternet.setVisibility(View.GONE);
                        }
                        NewsFragment.this.setupRecyclerView();
                    }
                    // The fetch runs even when stored items were just drawn, so the list can be
                    // rebuilt twice for one tap.
                    NewsFragment.this.fetchRemoteConfig();
                }

            }
        });
    }

    // Looks views up once by id and keeps them until the view is destroyed.
    public View getCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = viewCache.get(viewId);
        // A null entry is treated as a miss, so ids absent from the layout are searched for again
        // on each call.
        if (view == null) {
            View root = this.getView();
            // There is no view before onCreateView returns or after destruction; null is returned
            // and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Id-to-view cache shared by onViewCreated, the refresh listener, setupRecyclerView and the
     * fetch callback.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts the fragment into options menu callbacks from the host.
        this.setHasOptionsMenu(true);
    }

    /**
     * Replaced on every setupRecyclerView call with a new adapter over that call's
     * getNotifications(true) result.
     */
    public MessageAdapter newsAdapter;

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final void setupRecyclerView() {
        this.newsAdapter = new MessageAdapter(this.getActivity(), AppUtils.utils.getNotifications(true));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        // The layout manager is set first and then the adapter; the second lookup returns the
        // cached view. If the view is gone, both steps are skipped and only the adapter field is
        // updated.
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.rvNewsList);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        RecyclerView adapterTarget = (RecyclerView) this.getCachedView(R.id.rvNewsList);
        if (adapterTarget != null) {
            adapterTarget.setAdapter(this.newsAdapter);
        }
    }

    public final void fetchRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // These defaults answer for any key that has no fetched value, including the legal text
        // taken from string resources.
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put(AppConfig.Companion.getForceUpdateRequiredKey(), false);
        defaults.put(AppConfig.Companion.getForceUpdateCurrentVersionKey(), "1.0.3");
        defaults.put(AppConfig.Companion.getForceUpdateStoreUrlKey(), "https://play.google.com/store/apps/details?id=com.example.canadaimmigrationtool");
        defaults.put(AppConfig.Companion.getForceUpdateTitleKey(), "New version available");
        defaults.put(AppConfig.Companion.getForceUpdateDescriptionKey(), "Please, update app to new version to continue reposting.");
        defaults.put(AppConfig.Companion.getLegalKey(), this.getResources().getString(R.string.txt_legal_text));
        remoteConfig.setDefaults(defaults);
        // The argument is the cache expiry in seconds: values fetched within the last 60 seconds
        // are reused instead of asking the server again.
        Task<Void> fetchTask = remoteConfig.fetch(60L);
        fetchTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // A failed fetch changes nothing: no flag is set, the stored list stays, and no
                // view is updated.
                if (task.isSuccessful()) {
                    Log.d("FCM", "Remote config is fetched.");
                    // Fetched values are activated before the stored list is refreshed from
                    // getLatestNewsJson.
                    remoteConfig.activateFetched();
                    AppUtils.utils.setPrefString("pref_stored_notification_list", AppConfig.Companion.getLatestNewsJson());
                    // With this flag set, later onViewCreated calls here and in the draw history
                    // screen no longer replace the stored list from AppConfig.
                    CanadaImmigrationUtilityApplication.Companion.setRemoteConfigFetched(true);
                    // The callback can arrive after the fragment is detached. getActivity is then
                    // null and the screen is left as it is.
                    FragmentActivity currentActivity = NewsFragment.this.getActivity();
                    if (currentActivity == null) {
                        return;
                    }
                    // Connectivity is checked again on completion because it may have changed
                    // during the fetch. When offline, the no-internet panel and sad image are
                    // shown and the progress bar is hidden.
                    if (AppUtils.utils.isOnline(currentActivity)) {
                        RecyclerView newsList = (RecyclerView) NewsFragment.this.getCachedView(R.id.rvNewsList);
                        if (newsList != null) {
                            newsList.setVisibility(View.VISIBLE);
                        }
                        LinearLayout noInternet = (LinearLayout) NewsFragment.this.getCachedView(R.id.llNoInternet);
                        if (noInternet != null) {
                            noInternet.setVisibility(View.GONE);
                        }
                        NewsFragment.this.setupRecyclerView();
                    } else {
                        RecyclerView newsList = (RecyclerView) NewsFragment.this.getCachedView(R.id.rvNewsList);
                        if (newsList != null) {
                            newsList.setVisibility(View.GONE);
                        }
                        LinearLayout noInternet = (LinearLayout) NewsFragment.this.getCachedView(R.id.llNoInternet);
                        if (noInternet != null) {
                            noInternet.setVisibility(View.VISIBLE);
                        }
                        ImageView sadSmile = (ImageView) NewsFragment.this.getCachedView(R.id.ivSadSmile);
                        if (sadSmile != null) {
                            sadSmile.setVisibility(View.VISIBLE);
                        }
                        ProgressBar progressBar = (ProgressBar) NewsFragment.this.getCachedView(R.id.load_progress);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public NewsFragment() {
    }

}
