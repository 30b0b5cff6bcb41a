/*
 * Tests MainActivity as a user meets it: launched through SplashActivity and driven from its
 * drawer, dialogs and notifications, with Remote Config values published through a temporary file
 * and activated at once. launch builds the splash, checks it finished and started MainActivity,
 * then builds MainActivity with that intent, so extras given to the splash reach it. setUp
 * publishes a high AppOpenCount, so only the rating test, which lowers it, sees the rate prompt.
 * The application's started-activity queue carries the store, share and mail intents the tests
 * inspect.
 */
package com.telrivia.canadaimmigrationutility

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.oblelor.*
import app.util.AppUtils
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import com.telrivia.canadaimmigrationutility.fcm.MyFirebaseMessagingService
import com.telrivia.canadaimmigrationutility.view.SplashActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The store listing that the update and rate items and the rate prompt open.
     */
    private val store = "market://details?id=com.telrivia.canadaimmigrationutility"

    /** Publishes these Remote Config values (the stand-in reads them from a file) and activates them. */
    private fun remoteConfig(json: String) {
        // The file is published, fetched with zero cache age and activated at once, so the values
        // hold from the next launch.
        val file = File.createTempFile("remote-config", ".json").apply { writeText(json); deleteOnExit() }
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        FirebaseRemoteConfig.getInstance().fetch(0)
        FirebaseRemoteConfig.getInstance().activateFetched()
    }

    @Before
    fun setUp() = remoteConfig("{\"AppOpenCount\": 100}")

    @After
    fun tearDown() {
        // Clears the file path so a later test does not fetch this test's file.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
    }

    /** Starts the app as Android does: the launcher (SplashActivity), then the activity it starts. */
    private fun launch(extras: Bundle? = null): MainActivity {
        val intent = Intent(app, SplashActivity::class.java)
        // Extras go on the splash intent, as a notification tap would deliver them.
        extras?.let { intent.putExtras(it) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        assertTrue(splash.isFinishing)
        // Taking the splash's started intent from the queue also removes it.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The started intent is used as is, so the splash's extras reach MainActivity.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /**
     * Throws if the frame holds no fragment.
     */
    private fun screen(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.content_frame)!!.javaClass

    private fun title(a: MainActivity) = a.findViewById<Toolbar>(R.id.toolbar).title.toString()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    /** Taps a dialog button; AlertDialog delivers the click through the main looper. */
    private fun tap(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstScreenIsNewsWithAListAndCrsWithAnEmptyList() {
        // A default launch opens on the news list.
        assertEquals(NewsFragment::class.java, screen(launch()))
        // With an empty stored document the app opens on the CRS calculator and sets its title.
        AppUtils.utils.setPrefString("pref_stored_notification_list", "")
        val a = launch()
        assertEquals(CrsCalculatorFragment::class.java, screen(a))
        assertEquals(a.getString(R.string.menu_crs_calculator), title(a))
    }

    @Test
    fun notificationTypeOpensItsScreen() {
        // Types are matched in their own casing; update also maps to the news screen.
        val screens = mapOf(
            "News" to NewsFragment::class.java, "video" to VideoFragment::class.java,
            "Inspirational Video" to InspireVideoFragment::class.java, "update" to NewsFragment::class.java
        )
        // mapOf keeps insertion order, so update is launched last and its store intent is the one
        // left in the queue after the loop.
        for ((type, fragment) in screens) {
            val a = launch(Bundle().apply { putString("noti_type", type) })
            assertEquals(type, fragment, screen(a))
        }
        // "update" also opens the store listing
        assertEquals(store, shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun drawerItemsOpenTheirScreensOrIntents() {
        val a = launch()
        val menu = a.findViewById<NavigationView>(R.id.nav_view).menu
        val screens = mapOf(
            R.id.nav_crs_calculator to CrsCalculatorFragment::class.java, R.id.nav_bc to BcCalculatorFragment::class.java,
            R.id.nav_clb_converter to ClbConverterFragment::class.java,
            R.id.nav_ee_eligibility_calculator to EeEligibilityFragment::class.java,
            R.id.nav_sinp to SinpCalculatorFragment::class.java, R.id.nav_crs_draw_history to DrawHistoryFragment::class.java,
            R.id.nav_find_noc to NocFragment::class.java, R.id.nav_news to NewsFragment::class.java,
            R.id.nav_video to VideoFragment::class.java, R.id.nav_inspirational_video to InspireVideoFragment::class.java,
            R.id.nav_legal_app to LegalFragment::class.java, R.id.nav_credits_app to CreditsFragment::class.java
        )
        for ((id, fragment) in screens) {
            // Acts as a tap on the drawer item, going through the navigation listener.
            menu.performIdentifierAction(id, 0)
            // Runs the fragment transaction so the frame holds the new screen.
            shadowOf(a.mainLooper).idle()
            assertEquals(fragment, screen(a))
            // The toolbar title follows the chosen item's title.
            assertEquals(menu.findItem(id).title.toString(), title(a))
        }
        // These items start intents instead of changing the screen.
        for (id in listOf(R.id.nav_update_app, R.id.nav_rate_app)) {
            menu.performIdentifierAction(id, 0)
            assertEquals(store, shadowOf(app).nextStartedActivity.dataString)
        }
        menu.performIdentifierAction(R.id.nav_share, 0)
        // Share wraps a plain-text intent in a chooser; the inner intent carries the text.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com"))
        menu.performIdentifierAction(R.id.nav_feedback, 0)
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        // Feedback also goes through a chooser, whose inner intent names recipients.
        assertNotNull(mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun ratePromptPastTheLaunchCountLaterKeepsItYesStopsIt() {
        // A launch count of 2 replaces the setUp value for this test.
        remoteConfig("{\"AppOpenCount\": 2}")
        launch()
        launch()
        // Two launches stay at or under the count, so no prompt.
        assertNull(latestDialog())
        launch()
        // The third launch passes 2 and shows the prompt.
        val prompt = latestDialog()!!
        assertTrue(prompt.isShowing)
        // The negative button keeps the count at 3, so the next launch asks again.
        tap(prompt, AlertDialog.BUTTON_NEGATIVE)
        assertEquals(3, AppUtils.utils.getPrefInt("pref_app_open_count", 0))
        launch()
        // Neutral opens the store and sets the count to -1.
        tap(latestDialog()!!, AlertDialog.BUTTON_NEUTRAL)
        assertEquals(-1, AppUtils.utils.getPrefInt("pref_app_open_count", 0))
        assertEquals(store, shadowOf(app).nextStartedActivity.dataString)
        launch()
        // The latest dialog is still the one already answered, so no new prompt appeared; -1 stops
        // further prompts.
        assertFalse(latestDialog()!!.isShowing)
        assertEquals(-1, AppUtils.utils.getPrefInt("pref_app_open_count", 0))
    }

    @Test
    fun recreatedWindowKeepsTheScreenShown() {
        // Built directly, without the splash.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().onNavigationItemSelected(controller.get().findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_sinp))
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys the activity and builds a new one from its saved state; the screen and
        // title must survive.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SinpCalculatorFragment::class.java, screen(controller.get()))
        assertEquals(controller.get().getString(R.string.menu_sinp_calculator), title(controller.get()))
    }

    @Test
    fun backAsksBeforeExiting() {
        val a = launch()
        // Back shows a confirmation instead of finishing.
        a.onBackPressed()
        assertFalse(a.isFinishing)
        val dialog = latestDialog()!!
        assertEquals(a.getString(R.string.txt_exit_app_alert), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button confirms and finishes.
        tap(dialog, AlertDialog.BUTTON_POSITIVE)
        assertTrue(a.isFinishing)
    }

    @Test
    fun newerRemoteVersionShowsUpdateDialogThatOpensItsUrl() {
        // A remote version of 9.9 with force_update_required marks the installed app as out of
        // date.
        remoteConfig(
            "{\"AppOpenCount\": 100, \"force_update_required\": true, \"force_update_current_version\": \"9.9\"," +
                "\"force_update_store_url\": \"https://example.com/app\", \"force_update_description\": \"Please update\"}"
        )
        launch()
        val dialog = latestDialog()!!
        assertEquals("Please update", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Neutral starts the configured store address.
        tap(dialog, AlertDialog.BUTTON_NEUTRAL)
        assertEquals("https://example.com/app", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun headerLongPressCopiesTheStoredToken() {
        // Stored before launch so the header can read it.
        AppUtils.utils.setPrefString("pref_fcm_token", "token-42")
        val a = launch()
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(a.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).performLongClick())
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("token-42", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun messagePostsNotificationOpeningItsScreenAndNewTokenIsStored() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Capital V here and lower-case video in the launch test both open the video screen.
        val data = Bundle().apply { putString("from", "fcm"); putString("messageTitle", "Hi"); putString("noti_type", "Video") }
        service.onMessageReceived(RemoteMessage(data))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        val pending = shadowOf(shadowOf(manager).allNotifications.single().contentIntent)
        assertTrue(pending.isImmutable) // required from SDK 31
        // The intent the notification fires when tapped.
        val tap = pending.savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        // Launching with its extras plays the tap through to the screen it opens.
        assertEquals(VideoFragment::class.java, screen(launch(tap.extras)))
        service.onNewToken("new-token")
        // A new token replaces the stored one.
        assertEquals("new-token", AppUtils.utils.getPrefString("pref_fcm_token", ""))
    }

    @Test
    fun messageWithoutImageDownloadsNone() {
        val requests = AtomicInteger()
        // Port 0 picks a free port on the loopback interface.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Counts every request and answers 404 with no body, length -1.
        server.createContext("/") { exchange ->
            requests.incrementAndGet()
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        try {
            val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            fun message(vararg extra: Pair<String, String>) = RemoteMessage(Bundle().apply {
                putString("from", "fcm"); putString("messageTitle", "Hi"); putString("noti_type", "news")
                extra.forEach { putString(it.first, it.second) }
            })
            // The first message names an image on the local server; the second has none.
            service.onMessageReceived(message("imageUrl" to "http://127.0.0.1:${server.address.port}/a.png"))
            service.onMessageReceived(message())
            // Exactly one request: the message without an image fetched nothing, and the 404 does
            // not stop the first request from being counted.
            assertEquals(1, requests.get())
        } finally {
            // Stopped in finally so a failed check does not leave the server running.
            server.stop(0)
        }
    }

    @Test
    fun adBannerOnlyWhileOnline() {
        // Online first, then offline, each with a fresh launch.
        for (online in listOf(true, false)) {
            val state = if (online) DetailedState.CONNECTED else DetailedState.DISCONNECTED
            val wifi = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, online, online)
            // newInstance takes no type name, so the private field is set by reflection.
            ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
            shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
            val banner = launch().findViewById<View>(R.id.act_main_ads).visibility
            // The banner shows only while online; offline it is gone, not just hidden.
            assertEquals(if (online) View.VISIBLE else View.GONE, banner)
        }
    }
}
