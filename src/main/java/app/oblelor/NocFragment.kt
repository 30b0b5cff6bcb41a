/*
 * Shows the NOC item list in a RecyclerView and narrows it as the user types in a search field in
 * the action bar. onCreate turns on the options menu, onViewCreated logs a FIND_NOC analytics
 * event and then builds the adapter over the full list from AppUtils.utils.getNocItems(), and
 * onCreateOptionsMenu attaches a query listener to the search field. Each text change filters the
 * full list again, not the last result, and passes the matches to the adapter. A shorter query
 * therefore brings back items that a longer one removed.
 */
package app.oblelor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.NocAdapter
import app.model.NocItem
import app.util.AppUtils
import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication
import com.telrivia.canadaimmigrationutility.R

class NocFragment : Fragment(), SearchView.OnQueryTextListener {

    /**
     * Stays null until setupRecyclerView runs; the query handlers use ?. so text typed before then
     * changes nothing.
     */
    var adapter: NocAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_noc, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (inflater != null) {
            inflater.inflate(R.menu.search_noc_menu, menu)
        }
        // The as cast throws ClassCastException if the action_search item's action view is not a
        // SearchView.
        val searchView = MenuItemCompat.getActionView(menu?.findItem(R.id.action_search)) as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Clearing focus leaves the current filter in place; returning true marks the
                // submit as handled.
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // An empty query keeps every item, because every string contains the empty string.
                val filtered = filterByQuery(AppUtils.utils.getNocItems(), newText)
                this@NocFragment.adapter?.updateItems(filtered)
                return true
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception from logging or adapter setup is printed and swallowed, so the fragment
        // still shows its layout, possibly with an empty list.
        try {
            val params = Bundle()
            params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""))
            // Seconds since the epoch: 1700000000123 ms divided by 1000 with integer division
            // gives "1700000000".
            params.putString("timestamp", ("" + (System.currentTimeMillis() / 1000)))
            CanadaImmigrationUtilityApplication.firebaseAnalytics?.logEvent("FIND_NOC", params)
            setupRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        val allItems = AppUtils.utils.getNocItems()
        // The !! makes a null query throw NullPointerException instead of being treated as empty.
        val filtered = filterByQuery(allItems, newText!!)
        adapter?.updateItems(filtered)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called, and the search field is never
        // created or wired.
        setHasOptionsMenu(true)
    }

    private fun setupRecyclerView() {
        try {
            adapter = NocAdapter(activity, AppUtils.utils.getNocItems())
            val layoutManager = LinearLayoutManager(activity)

            // view is non-null here because this runs from onViewCreated; both lines look up the
            // same RecyclerView id.
            view?.findViewById<RecyclerView>(R.id.rvNewsList)?.layoutManager = layoutManager
            view?.findViewById<RecyclerView>(R.id.rvNewsList)?.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Keeps the items whose name or code contains the query, ignoring case
    private fun filterByQuery(nocItems: MutableList<NocItem>, query: String): MutableList<NocItem> {
        // Case is ignored by lowering both sides with the default locale; for example, "Eng"
        // becomes "eng" and matches a name "Software Engineers" even when the code "1234" does not
        // contain it.
        val lowered = query.toLowerCase()
        val result = mutableListOf<NocItem>()
        for (item in nocItems) {
            val name = item.nocName.toLowerCase()
            val code = item.nocCode.toLowerCase()
            if (name.contains(lowered) || code.contains(lowered)) {
                result.add(item)
            }
        }
        return result
    }

}
