/*
 * Shows the newest draw from the stored draw list in a summary block and the whole list in a
 * RecyclerView. Until Remote Config has been used, onViewCreated first stores a draw list from the
 * bundled config. It then logs an analytics event and calls loadDraws. loadDraws reads the list,
 * fills the summary from its first entry and attaches a DrawHistoryAdapter. All view lookups go
 * through findCachedViewById and its viewCache, which onDestroyView empties.
 */
package app.oblelor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.DrawHistoryAdapter;
import app.model.DrawItem;
import app.util.AppConfig;
import app.util.AppUtils;

import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication;
import com.telrivia.canadaimmigrationutility.R;
import com.telrivia.canadaimmigrationutility.customui.CustomFontTextView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class DrawHistoryFragment extends Fragment {
    /**
     * Replaced on each loadDraws call with a new adapter that is given the full list, including
     * the draw shown in the summary.
     */
    public DrawHistoryAdapter adapter;
    /**
     * Maps view ids to views; it is cleared in onDestroyView so that a recreated view is looked up
     * afresh.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_crs_draw_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Until remote config has been used, the bundled config is loaded and its JSON is stored
        // under pref_stored_notification_list, where getLotteryDraws reads it. requireNonNull
        // throws if no activity is attached.
        if (!CanadaImmigrationUtilityApplication.Companion.isRemoteConfigFetched()) {
            AppConfig.Companion.with(Objects.requireNonNull(getActivity()).getApplicationContext()).build().loadLocalConfig();
            AppUtils.utils.setPrefString("pref_stored_notification_list", AppConfig.Companion.getNewsJson());
        }

        // loadDraws sits in the same try as the logging, so an exception while building or logging
        // the event also skips loading the draws.
        try {
            // Log: user opened the draw history
            Bundle params = new Bundle();
            params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""));
            // Integer division gives whole seconds; for example, 12345 ms becomes "12".
            params.putString("timestamp", "" + System.currentTimeMillis() / 1000);
            FirebaseAnalytics firebaseAnalytics = CanadaImmigrationUtilityApplication.Companion.getFirebaseAnalytics();
            // No event is logged when the application holds no analytics instance.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("DRAW_HISTORY", params);
            }

            loadDraws();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Caches view lookups until the view is destroyed
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null entry counts as a miss, so ids not found in the layout are searched for again
        // each time.
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is destroyed there is nothing to search, and null
            // is returned without caching.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public final void loadDraws() {
        try {
            ArrayList<DrawItem> draws = AppUtils.utils.getLotteryDraws();

            // Get latest draw
            DrawItem drawItem = draws.get(0);

            // An empty list makes get(0) above throw. The catch below then leaves the summary
            // untouched, and no adapter is set in that call.
            if (drawItem != null) {
                LinearLayout llCurrentDraw = (LinearLayout) findCachedViewById(R.id.llCurrentDraw);
                llCurrentDraw.setVisibility(View.VISIBLE);
                TextView tvCurrentDrawScore = (CustomFontTextView) findCachedViewById(R.id.tvCurrentDrawScore);
                tvCurrentDrawScore.setText(drawItem.getScore());
                TextView tvCurrentDrawDate = (CustomFontTextView) findCachedViewById(R.id.tvCurrentDrawDate);
                tvCurrentDrawDate.setText(drawItem.getDate());
                TextView tvCurrentDrawInvitations = (CustomFontTextView) findCachedViewById(R.id.tvCurrentDrawInvitations);
                // For example, an invitations value of 3500 shows as "3500 Invitations".
                tvCurrentDrawInvitations.setText(drawItem.getInvitations() + " Invitations");
            }

            adapter = new DrawHistoryAdapter(getActivity(), draws);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            RecyclerView rvNewsList = (RecyclerView) findCachedViewById(R.id.rvNewsList);
            if (rvNewsList != null) {
                // The layout manager is set before the adapter. The second lookup below is served
                // from viewCache.
                rvNewsList.setLayoutManager(layoutManager);
            }
            RecyclerView rvNewsListForAdapter = (RecyclerView) findCachedViewById(R.id.rvNewsList);
            if (rvNewsListForAdapter != null) {
                rvNewsListForAdapter.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
