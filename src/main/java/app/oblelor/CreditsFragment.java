/*
 * Shows the acknowledgements text from AppConfig as formatted HTML in the tvLegal view once the
 * layout is inflated. View lookups go through findCachedViewById, which fills viewCache lazily
 * from the root view. onDestroyView empties that cache, so a later view hierarchy never gets views
 * from an earlier one.
 */
package app.oblelor;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.AppConfig;

import com.telrivia.canadaimmigrationutility.R;
import com.telrivia.canadaimmigrationutility.customui.CustomFontTextView;

import java.util.HashMap;

public final class CreditsFragment extends Fragment {
    /**
     * Maps view ids to found views. It is created on the first lookup and emptied, not discarded,
     * in onDestroyView.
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
        return inflater.inflate(R.layout.fragment_credits, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The text is set only when it is non-empty; otherwise tvLegal keeps whatever the layout
        // gives it.
        if (!AppConfig.Companion.getAcknowledgements().equals("")) {
            TextView tvLegal = (CustomFontTextView) findCachedViewById(R.id.tvLegal);
            tvLegal.setText(Html.fromHtml(AppConfig.Companion.getAcknowledgements()));
        }
    }

    // Caches view lookups until the view is destroyed
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A miss also covers an id cached as null, so such ids are searched for again on each
        // call.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // With no view yet or any longer there is nothing to search, so null is returned
                // and nothing is cached.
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
        setHasOptionsMenu(true);
    }

    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
