/*
 * Opens each list and text screen of MainActivity through its drawer and checks the rows against
 * the documents the application bundles or against values published to Remote Config. Each test
 * starts MainActivity with Wi-Fi marked online, then picks a drawer item through open, which sets
 * the network state first and idles the main looper so the fragment and its posted work run.
 * Published values go through a temporary file named in a system property and are read only when
 * Remote Config fetches. tearDown activates an empty document and clears the property, so no test
 * sees another's values.
 */
package app.oblelor

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.util.AppConfig
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication
import com.telrivia.canadaimmigrationutility.MainActivity
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.view.WebViewActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** The draw, NOC, news, video, legal and credits screens, opened from MainActivity's drawer. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {

    /**
     * JUnit runs this after every test, passed or failed, so the emptying also happens after a
     * failed assertion.
     */
    @After
    fun tearDown() {
        // The stand-in keeps what it activated for the whole run: activate an empty document
        publish(JSONObject())
        // A zero cache age makes the fetch read the file just published instead of keeping an
        // earlier result.
        FirebaseRemoteConfig.getInstance().fetch(0)
        FirebaseRemoteConfig.getInstance().activateFetched()
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
        // The flag belongs to the application class, not to one instance, so it is put back to
        // false for the next test.
        CanadaImmigrationUtilityApplication.isRemoteConfigFetched = false
    }

    /** Publishes these Remote Config values; the stand-in reads them from a file when it fetches. */
    private fun publish(values: JSONObject) {
        // A new temporary file for each call, removed when the JVM exits; nothing reads it until
        // Remote Config fetches.
        val file = File.createTempFile("remote-config", ".json")
        file.deleteOnExit()
        file.writeText(values.toString())
        // The property holds only the latest path, so a second publish replaces the first instead
        // of merging with it.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
    }

    /** Publishes a news document with a news item, one without an image and a video. */
    private fun publishNews() {
        // All three entries share one detail link, timestamp and source site; only title, type and
        // image differ, and the title doubles as the notification id.
        fun item(title: String, type: String, image: String) = JSONObject().put("notification_id", title).put("messageTitle", title)
            .put("noti_type", type).put("imageUrl", image).put("detailUrl", "https://example.com/a")
            .put("timestamp", "1700000000").put("source_site", "example.com")
        val data = JSONArray().put(item("Fetched headline", "news", "https://example.com/a.png"))
            .put(item("Headline without image", "news", "")).put(item("Fetched video", "video", "https://example.com/v.png"))
        // The draw and inspiration arrays are empty, so only the news and video screens take
        // anything from this document.
        val newsJson = JSONObject().put("data", data).put("draw", JSONArray()).put("inspirevideo", JSONArray())
        // The whole document is stored as a JSON string under news_json, not as a nested object.
        publish(JSONObject().put("news_json", newsJson.toString()))
    }

    /**
     * Advances the main looper's clock by 100 ms, running tasks posted for that window, including
     * short delays a plain idle would leave queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun start(): MainActivity {
        // The network state is set on the new activity before setup, so its creation already finds
        // a connection.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        setOnline(controller.get(), true)
        return controller.setup().get()
    }

    private fun open(activity: MainActivity, navId: Int, online: Boolean = true): MainActivity {
        setOnline(activity, online)
        // Calls the drawer listener directly with the menu item, as a tap would, without opening
        // the drawer.
        activity.onNavigationItemSelected(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(navId))
        idle()
        // Returns the same activity so calls can be chained, as in open(open(start(), ...), ...).
        return activity
    }

    // Lays the list out tall enough for every row, as scrolling through it would show them
    private fun rows(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.rvNewsList)
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 50000)
        // Only laid-out children are returned, top to bottom in adapter order.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * One text per row, in row order; a row without that view throws.
     */
    private fun texts(rows: List<View>, id: Int) = rows.map { it.findViewById<TextView>(id).text.toString() }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Parses the document and returns the objects of the array under key; a missing key throws
     * JSONException.
     */
    private fun items(json: String, key: String): List<JSONObject> =
        JSONObject(json).getJSONArray(key).let { array -> (0 until array.length()).map { array.getJSONObject(it) } }

    /**
     * Expected values come from the document the application bundles, so the checks follow its
     * contents instead of fixed titles.
     */
    private fun bundled(key: String) = items(CanadaImmigrationUtilityApplication.defaultNotificationList, key)

    private fun setOnline(activity: Activity, online: Boolean) {
        // A Wi-Fi network, named as AppUtils.isOnline looks for it, connected or not
        val state = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        val wifi = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, online, online)
        // newInstance takes no type name, so the private mTypeName field is set by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        // Set on the activity's ConnectivityManager, replacing any earlier Wi-Fi entry.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
    }

    @Test
    fun drawHistoryShowsLatestDrawOverAllDraws() {
        val activity = start()
        // A document stored earlier without draws: the screen seeds the bundled one where the draws are read
        CanadaImmigrationUtilityApplication.preferences.edit()
            .putString("pref_stored_notification_list", "{\"data\":[],\"draw\":[],\"inspirevideo\":[]}").commit()
        open(activity, R.id.nav_crs_draw_history)
        val draws = bundled("draw")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llCurrentDraw).visibility)
        // The first bundled draw is the latest one and fills the panel above the list.
        assertEquals(draws[0].getString("score"), text(activity, R.id.tvCurrentDrawScore))
        assertEquals(draws[0].getString("date"), text(activity, R.id.tvCurrentDrawDate))
        // In the panel the invitation count gets the suffix " Invitations".
        assertEquals(draws[0].getString("invitation") + " Invitations", text(activity, R.id.tvCurrentDrawInvitations))
        val rows = rows(activity)
        // Every draw, the latest included, appears as a row in document order.
        assertEquals(draws.map { it.getString("draw_no") }, texts(rows, R.id.tvDrawNumber))
        // Row texts use the prefix "Invitation : " instead.
        assertEquals("Invitation : " + draws[1].getString("invitation"), texts(rows, R.id.tvDrawInvitation)[1])
    }

    @Test
    fun nocSearchNarrowsListAndRowOpensFilledSearchPage() {
        val activity = open(start(), R.id.nav_find_noc)
        val noc = items(CanadaImmigrationUtilityApplication.nocListJson, "data")
        // Before any query the adapter holds every NOC entry.
        assertEquals(noc.size, activity.findViewById<RecyclerView>(R.id.rvNewsList).adapter!!.itemCount)
        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        // The query is typed but not submitted; the list narrows on the text change alone.
        search.setQuery("manag", false)
        idle()
        // Expected rows: names containing the query in any case, kept in document order.
        val expected = noc.filter { it.getString("noc_name").lowercase().contains("manag") }
        // Guards the data: the query must keep at least one entry and drop at least one, or the
        // checks below would prove nothing.
        assertTrue(expected.size in 1 until noc.size)
        val rows = rows(activity)
        assertEquals(expected.map { it.getString("noc_code") }, texts(rows, R.id.tvNOCCode))

        rows[0].performClick()
        // The row tap starts WebViewActivity; its intent is taken from the queue and run by hand.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The page title is the occupation name of the tapped row.
        assertEquals(expected[0].getString("noc_name"), page.title.toString())
        val webView = page.findViewById<WebView>(R.id.webView)
        val url = shadowOf(webView).lastLoadedUrl
        assertEquals("https://noc.esdc.gc.ca/English/noc/Profile.aspx", url)
        // No page really loads, so onPageFinished is called by hand to make the page run its
        // filling script.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        val script = shadowOf(webView).lastEvaluatedJavascript
        val code = expected[0].getString("noc_code")
        // The script writes the row's code into the input named by AppConfig.quickSearchInputId;
        // passing the script as message shows all of it on failure.
        assertTrue(script, script.contains("getElementById('" + AppConfig.quickSearchInputId + "').value='" + code + "'"))
        assertTrue(script, script.contains("getElementById('" + AppConfig.submitButtonId + "').click()"))
        // The up button finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home)
        assertTrue(page.isFinishing)
    }

    @Test
    fun newsShowsBundledItemsWithImagesThenFetchesPublishedNews() {
        // Published before the start, so the first fetch can already find it.
        publishNews()
        val activity = start()
        // At start the screen shows bundled news entries that have an image; videos and image-less
        // items are left out.
        val expected = bundled("data").filter { it.getString("noti_type") == "news" && it.getString("imageUrl") != "" }
        assertTrue(expected.isNotEmpty())
        val rows = rows(activity)
        // Both sides are sorted, since this check is about which rows show, not their order.
        assertEquals(expected.map { it.getString("messageTitle") }.sorted(), texts(rows, R.id.tvNewsTitle).sorted())
        assertTrue(rows.all { it.findViewById<View>(R.id.ivPlay).visibility == View.GONE })

        open(activity, R.id.nav_news)
        // Once fetched, only the published news item with an image remains; the image-less
        // headline and the video are dropped.
        assertEquals(listOf("Fetched headline"), texts(rows(activity), R.id.tvNewsTitle))
    }

    @Test
    fun videoShowsPublishedVideosWithPlayIcon() {
        publishNews()
        // News is opened first, which fetches the published document; the video screen then lists
        // its one video.
        val activity = open(open(start(), R.id.nav_news), R.id.nav_video)
        val rows = rows(activity)
        assertEquals(listOf("Fetched video"), texts(rows, R.id.tvNewsTitle))
        // Video rows show the play icon that news rows hide.
        assertTrue(rows.all { it.findViewById<View>(R.id.ivPlay).visibility == View.VISIBLE })
        // With no app to play it, a tap leaves the list in place
        shadowOf(activity.application).checkActivities(true)
        // The image is the tap target; checkActivities makes a start that nothing resolves throw,
        // and the list must still be shown afterwards.
        rows[0].findViewById<View>(R.id.ivNewsImage).performClick()
        assertTrue(activity.findViewById<View>(R.id.rvNewsList).isShown)
    }

    @Test
    fun inspirationalVideosNewestFirst() {
        val activity = open(start(), R.id.nav_inspirational_video)
        // Timestamps are compared as numbers, newest first, so values of different length still
        // order correctly.
        val expected = bundled("inspirevideo").sortedByDescending { it.getString("timestamp").toLong() }
        val rows = rows(activity)
        assertEquals(expected.map { it.getString("messageTitle") }, texts(rows, R.id.tvNewsTitle))
        shadowOf(activity.application).checkActivities(true)
        // The same failed-start path as on the video screen.
        rows[0].findViewById<View>(R.id.ivNewsImage).performClick()
        assertTrue(activity.findViewById<View>(R.id.rvNewsList).isShown)
    }

    @Test
    fun newsOfflineShowsPanelAndRefreshLoadsFetchedNews() {
        // Opened offline, the news screen shows the no-internet panel in place of the list.
        val activity = open(start(), R.id.nav_news, online = false)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llNoInternet).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvNewsList).visibility)

        // The document is published while offline and the network then comes back, so the refresh
        // button alone must fetch and show it.
        publishNews()
        setOnline(activity, true)
        activity.findViewById<View>(R.id.tvRefresh).performClick()
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llNoInternet).visibility)
        assertEquals(listOf("Fetched headline"), texts(rows(activity), R.id.tvNewsTitle))
    }

    @Test
    fun leavingAListBeforeItsRefreshCompletes() {
        // Each screen with a refresh button goes through the same sequence.
        for (screen in listOf(R.id.nav_news, R.id.nav_video, R.id.nav_inspirational_video)) {
            val activity = open(start(), screen, online = false)
            publishNews()
            setOnline(activity, true)
            // Refresh is tapped and, before the looper runs, the screen is replaced by the legal
            // page; the refresh's work then finishes after its fragment has left.
            activity.findViewById<View>(R.id.tvRefresh).performClick()
            activity.onNavigationItemSelected(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_legal_app))
            // Commits the replacement before idle lets the refresh finish.
            activity.supportFragmentManager.executePendingTransactions()
            idle()
            // Passes when that late result neither fails nor brings the list back over the legal
            // page.
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is LegalFragment)
        }
    }

    @Test
    fun legalShowsDisclaimerAndCreditsShowAcknowledgements() {
        val activity = open(start(), R.id.nav_legal_app)
        // Legal and credits share the tvLegal view, each with its own bundled text.
        assertTrue(text(activity, R.id.tvLegal).startsWith("The information and calculation in this app"))
        open(activity, R.id.nav_credits_app)
        assertTrue(text(activity, R.id.tvLegal).startsWith("We are grateful"))
        // Published and fetched, the credits reach the screen from the next start on
        publish(JSONObject().put("credits", "<b>Thanks</b> to every contributor"))
        FirebaseRemoteConfig.getInstance().fetch(0)
        FirebaseRemoteConfig.getInstance().activateFetched()
        // The bold tag becomes styling, so the plain text carries no markup.
        assertEquals("Thanks to every contributor", text(open(start(), R.id.nav_credits_app), R.id.tvLegal))
    }
}
