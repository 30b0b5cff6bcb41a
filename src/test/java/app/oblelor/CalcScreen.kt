/*
 * A test helper that starts a real MainActivity under Robolectric, opens one drawer entry and then
 * drives its rows. Every action is followed by idle, so the UI has settled before a test reads it.
 * Subclasses add steps for a particular form.
 */
package app.oblelor

import android.os.Looper
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.telrivia.canadaimmigrationutility.MainActivity
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.customui.VPLinearLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A calculator screen opened from MainActivity's drawer, driven as a user would. */
open class CalcScreen(navItem: Int) {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        val nav = activity.findViewById<NavigationView>(R.id.nav_view)
        // Calls the drawer handler directly instead of tapping the menu.
        activity.onNavigationItemSelected(nav.menu.findItem(navItem))
        idle()
    }

    /**
     * Runs every task queued on the paused main looper, such as selection callbacks and fragment
     * transactions.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun row(id: Int): VPLinearLayout = activity.findViewById(id)

    fun select(id: Int, position: Int) {
        row(id).spinner.setSelection(position)
        idle()
    }

    fun click(id: Int) {
        activity.findViewById<TextView>(id).performClick()
        idle()
    }

    fun text(id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** The total shown in the action bar's score circle. */
    val score: TextView get() = activity.findViewById(R.id.tvSinpFinalScore)
}
