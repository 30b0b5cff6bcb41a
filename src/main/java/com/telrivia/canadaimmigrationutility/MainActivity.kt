/*
 * MainActivity hosts a navigation drawer whose menu picks either swap a screen fragment into the
 * content frame and retitle the toolbar, or launch an outside activity such as the store page, a
 * share sheet or an email chooser. onCreate wires the drawer, then the ad banner and the update
 * check, whose result comes back through onUpdateNeeded. It then picks the first screen through
 * the select helpers, which route through the menu into onNavigationItemSelected. The toolbar
 * title is the one piece of screen state the activity saves and restores itself. A stored open
 * count in preferences decides whether the rate prompt appears, and back presses go through an
 * exit dialog.
 */
package com.telrivia.canadaimmigrationutility

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.ads.AdRequest
import com.google.android.material.navigation.NavigationView
import kotlinx.android.synthetic.main.activity_main.*
import app.util.AppConfig
import app.util.AppUtils
import app.oblelor.BcCalculatorFragment
import app.oblelor.ClbConverterFragment
import app.oblelor.CreditsFragment
import app.oblelor.CrsCalculatorFragment
import app.oblelor.DrawHistoryFragment
import app.oblelor.EeEligibilityFragment
import app.oblelor.LegalFragment
import app.oblelor.InspireVideoFragment
import app.oblelor.NewsFragment
import app.oblelor.NocFragment
import app.oblelor.SinpCalculatorFragment
import app.oblelor.VideoFragment

/**
 * Implements both listener interfaces, so drawer selections and update-check results call back
 * into this activity.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    AppConfig.UpdateListener {
    /**
     * Startup order: toolbar and drawer, ad banner, update check, first screen (chosen from the
     * notification extra or the stored list, or kept when recreated), then the rate prompt.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)
        // The toggle ties the drawer to the toolbar's navigation icon, and the two strings are the
        // open and close descriptions it announces.
        val actionBarDrawerToggle: ActionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            drawer_layout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // Registering the toggle as a drawer listener makes its icon follow drawer slides, and
        // syncState matches the icon to the drawer's current open or closed state.
        drawer_layout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()

        // Every drawer tap, and every select helper below, ends up in onNavigationItemSelected.
        nav_view.setNavigationItemSelectedListener(this@MainActivity)
        updateAdBanner()
        // The listener is set before buildAndCheck, so a needed update found by the check is
        // delivered to onUpdateNeeded.
        val updateChecker = AppConfig.Builder(this@MainActivity)
        updateChecker.setUpdateNeededListener(this@MainActivity)
        updateChecker.buildAndCheck()
        // Recreated, after a rotation for example: the fragment manager has put the shown screen
        // back, so only its title is restored. Opened from a notification: show the screen
        // matching its type
        if (bundle != null) {
            // The key is written in onSaveInstanceState, and the fragment itself is restored by
            // the fragment manager, not re-selected.
            toolbar.setTitle(bundle.getCharSequence("toolbar_title"))
        } else if (this@MainActivity.getIntent().getExtras() != null && this@MainActivity.getIntent()
                .getExtras().containsKey("noti_type")
        ) {
            // Matching is case-insensitive and by substring, so "inspirational video" must be
            // tested before "video". Any type containing the first also contains the second, and
            // swapping the order would send those notifications to the plain video screen.
            if (this@MainActivity.getIntent().getExtras().getString("noti_type").toLowerCase()
                    .contains("news")
            ) {
                selectNews()
            } else if (this@MainActivity.getIntent().getExtras()
                    .getString("noti_type").toLowerCase().contains("inspirational video")
            ) {
                selectInspirationalVideo()
            } else if (this@MainActivity.getIntent().getExtras()
                    .getString("noti_type").toLowerCase().contains("video")
            ) {
                selectVideo()
            } else if (this@MainActivity.getIntent().getExtras()
                    .getString("noti_type").toLowerCase().contains("update")
            ) {
                // News is put in place first because the update item only launches the store and
                // swaps no fragment, so News is what the user sees on returning.
                selectNews()
                selectUpdateApp()
            } else {
                // Any other notification type falls back to News.
                selectNews()
            }
        } else {
            // When the stored notification list, read with the application's default as fallback,
            // equals the empty string, the CRS calculator opens. Otherwise News opens.
            if (AppUtils.utils.getPrefString(
                    "pref_stored_notification_list",
                    CanadaImmigrationUtilityApplication.defaultNotificationList
                ) == ""
            ) {
                selectCrsCalculator()
            } else {
                selectNews()
            }
        }
        // The token is read once here and captured by the header long-press listener below, so a
        // token stored later is not seen until the activity is created again.
        val fcmToken: String? = AppUtils.utils.getPrefString("pref_fcm_token", "")
        System.out.print("FCM token: ${fcmToken!!}")
        Log.d("FCM", "FCM token: $fcmToken")
        // The prompt shows only while the count exceeds AppConfig.appOpenCount. With a threshold
        // of 5, a count of 6 shows it and a count of 5 does not. Accepting writes -1, and the
        // second test keeps the prompt away after that.
        val openCount: Int = AppUtils.utils.getPrefInt("pref_app_open_count", 0)
        if (openCount > AppConfig.appOpenCount && openCount != -1) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this@MainActivity)
            builder.setTitle(this@MainActivity.getResources().getString(R.string.txt_rate_app))
            builder.setMessage(
                this@MainActivity.getResources().getString(R.string.txt_rate_app_alert)
            )
            builder.setNeutralButton(
                this@MainActivity.getResources().getString(R.string.txt_yes),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.dismiss()
                        // The count is set to -1 before leaving for the store, so the prompt stays
                        // off even if the store launch then fails.
                        AppUtils.utils.setPrefInt("pref_app_open_count", -1)
                        Toast.makeText(
                            this@MainActivity, "" + this@MainActivity.getResources().getString(
                                R.string.txt_rate_our_app
                            ), Toast.LENGTH_LONG
                        ).show()
                        // The market scheme is tried first. If no installed app handles it,
                        // ActivityNotFoundException is thrown and the https store page is opened
                        // instead.
                        try {
                            this@MainActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.telrivia.canadaimmigrationutility")
                                )
                            )
                        } catch (unused: ActivityNotFoundException) {
                            this@MainActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.telrivia.canadaimmigrationutility")
                                )
                            )
                        }
                    }
                })
            // "Later" only dismisses and leaves the count as it is, so the prompt returns on the
            // next creation while the count still exceeds the threshold.
            builder.setNegativeButton(
                this@MainActivity.getResources().getString(R.string.txt_later),
                DismissClickListener()
            )
            val rateDialog: AlertDialog = builder.create()
            // Not cancelable, so back or a tap outside cannot close it; one of the two buttons
            // must be chosen.
            rateDialog.setCancelable(false)
            rateDialog.show()
        }
        // A long press on the drawer header copies the token to the clipboard. Prefixing "" means
        // a null token is copied as the text "null".
        nav_view.getHeaderView(0).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                (this@MainActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "FCM Token",
                        "" + fcmToken
                    )
                )
                // Returning true consumes the long press, so no ordinary click follows it.
                return true
            }
        })
    }

    /**
     * The fragment manager restores the shown fragment but not the toolbar title, so the title is
     * saved here under the key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence("toolbar_title", toolbar.getTitle())
    }

    /**
     * When ads are enabled, each call sends a fresh ad request and shows the banner. Otherwise the
     * banner is set to GONE so it takes no layout space.
     */
    fun updateAdBanner() {
        if (AppUtils.utils.isAdsEnabled(this@MainActivity)) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            act_main_ads.loadAd(adRequest)
            act_main_ads.setVisibility(View.VISIBLE)
            return
        }
        act_main_ads.setVisibility(View.GONE)
    }

    /**
     * setCheckedItem only marks the item. performIdentifierAction runs the item, which reaches
     * onNavigationItemSelected through the listener, and the second argument is passed as its
     * flags.
     */
    fun selectNews() {
        nav_view.setCheckedItem(R.id.nav_news)
        nav_view.getMenu().performIdentifierAction(R.id.nav_news, 3)
    }

    /**
     * Same pattern as selectNews, for the inspirational video item.
     */
    fun selectInspirationalVideo() {
        nav_view.setCheckedItem(R.id.nav_inspirational_video)
        nav_view.getMenu().performIdentifierAction(R.id.nav_inspirational_video, 5)
    }

    /**
     * Same pattern as selectNews, for the video item.
     */
    fun selectVideo() {
        nav_view.setCheckedItem(R.id.nav_video)
        nav_view.getMenu().performIdentifierAction(R.id.nav_video, 4)
    }

    /**
     * Marks the update item and runs it, which opens the store listing rather than swapping a
     * fragment.
     */
    fun selectUpdateApp() {
        nav_view.setCheckedItem(R.id.nav_update_app)
        nav_view.getMenu().performIdentifierAction(R.id.nav_update_app, 8)
    }

    /**
     * Same pattern as selectNews, for the CRS calculator item.
     */
    fun selectCrsCalculator() {
        nav_view.setCheckedItem(R.id.nav_crs_calculator)
        nav_view.getMenu().performIdentifierAction(R.id.nav_crs_calculator, 0)
    }

    /**
     * Used by the update dialog. Unlike the store links elsewhere, no fallback is tried if nothing
     * can handle the URL.
     */
    fun openUrl(url: String) {
        val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this@MainActivity.startActivity(intent)
    }

    /**
     * An open drawer is closed first. Otherwise a dialog offers exit, rate or share, and only the
     * exit button finishes the activity.
     */
    public override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle(this@MainActivity.getResources().getString(R.string.txt_confirm))
        builder.setMessage(
            this@MainActivity.getResources().getString(R.string.txt_exit_app_alert)
        )
        builder.setPositiveButton(
            this@MainActivity.getResources().getString(R.string.txt_exit),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                    this@MainActivity.finish()
                }
            })
        // Rating from here does not touch pref_app_open_count, unlike the startup prompt.
        builder.setNeutralButton(
            this@MainActivity.getResources().getString(R.string.txt_rate_app),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                    Toast.makeText(
                        this@MainActivity, "" + this@MainActivity.getResources().getString(
                            R.string.txt_rate_our_app
                        ), Toast.LENGTH_LONG
                    ).show()
                    try {
                        this@MainActivity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.telrivia.canadaimmigrationutility")
                            )
                        )
                    } catch (unused: ActivityNotFoundException) {
                        this@MainActivity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.telrivia.canadaimmigrationutility")
                            )
                        )
                    }
                }
            })
        // Share sits in the negative-button slot and sends the same text as the drawer's share
        // item.
        builder.setNegativeButton(
            this@MainActivity.getResources().getString(R.string.txt_share_app),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                    val intent: Intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    intent.putExtra(
                        Intent.EXTRA_TEXT, "" + "Now you can calculate your CRS score off-line for Canada express entry and share each module score with grand total. This app also provides converter from your IELTS, TEF and CELPIP score to CLB level. Download *" + "Canada Immigration Utility" + "* app now! " + " \n" + "https://play.google.com/store/apps/details?id=com.telrivia.canadaimmigrationutility"
                    )
                    this@MainActivity.startActivity(Intent.createChooser(intent, "Share via"))
                }
            })
        builder.create().show()
    }

    /**
     * Each fragment item builds a new fragment and replaces whatever is in content_frame without
     * adding to the back stack, so back never returns to the previous screen. The remaining items
     * start outside activities and leave the current screen and title as they were. Any id,
     * matched or not, closes the drawer and returns true, so the item is shown as selected.
     */
    public override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val id: Int = menuItem.getItemId()
        if (id == R.id.nav_crs_calculator) {
            val crsCalculatorFragment: CrsCalculatorFragment = CrsCalculatorFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, crsCalculatorFragment)
            // commit schedules the replacement rather than running it at once, while the title
            // changes immediately.
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_crs_calculator))
        } else if (id == R.id.nav_bc) {
            val bcCalculatorFragment: BcCalculatorFragment = BcCalculatorFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, bcCalculatorFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_bc_calculator))
        } else if (id == R.id.nav_clb_converter) {
            val clbConverterFragment: ClbConverterFragment = ClbConverterFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, clbConverterFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_clb_converter))
        } else if (id == R.id.nav_ee_eligibility_calculator) {
            val eeEligibilityFragment: EeEligibilityFragment = EeEligibilityFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, eeEligibilityFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_ee_eligibility_calculator))
        } else if (id == R.id.nav_sinp) {
            val sinpCalculatorFragment: SinpCalculatorFragment = SinpCalculatorFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, sinpCalculatorFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_sinp_calculator))
        } else if (id == R.id.nav_crs_draw_history) {
            val drawHistoryFragment: DrawHistoryFragment = DrawHistoryFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, drawHistoryFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_draw_history))
        } else if (id == R.id.nav_find_noc) {
            val nocFragment: NocFragment = NocFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, nocFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_find_noc))
        } else if (id == R.id.nav_news) {
            val newsFragment: NewsFragment = NewsFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, newsFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_news))
        } else if (id == R.id.nav_video) {
            val videoFragment: VideoFragment = VideoFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, videoFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_video))
        } else if (id == R.id.nav_inspirational_video) {
            val inspireVideoFragment: InspireVideoFragment = InspireVideoFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, inspireVideoFragment)
            transaction.commit()
            toolbar.setTitle(
                this@MainActivity.getResources().getString(R.string.menu_inspirational_video)
            )
        } else if (id == R.id.nav_legal_app) {
            val legalFragment: LegalFragment = LegalFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, legalFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_legal))
        } else if (id == R.id.nav_credits_app) {
            val creditsFragment: CreditsFragment = CreditsFragment()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_frame, creditsFragment)
            transaction.commit()
            toolbar.setTitle(this@MainActivity.getResources().getString(R.string.menu_credits))
        } else if (id == R.id.nav_update_app) {
            // Same two-step store launch as the rate prompt, but with no toast and no change to
            // the open count.
            try {
                this@MainActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.telrivia.canadaimmigrationutility")
                    )
                )
            } catch (unused: ActivityNotFoundException) {
                this@MainActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.telrivia.canadaimmigrationutility")
                    )
                )
            }
        } else if (id == R.id.nav_rate_app) {
            Toast.makeText(
                this@MainActivity, "" + this@MainActivity.getResources().getString(
                    R.string.txt_rate_our_app
                ), Toast.LENGTH_LONG
            ).show()
            try {
                this@MainActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.telrivia.canadaimmigrationutility")
                    )
                )
            } catch (unused: ActivityNotFoundException) {
                this@MainActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.telrivia.canadaimmigrationutility")
                    )
                )
            }
        } else if (id == R.id.nav_share) {
            // Builds a plain-text share and shows the system chooser, so the user picks the
            // receiving app.
            val intent: Intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")
            intent.putExtra(
                Intent.EXTRA_TEXT, "" + "Now you can calculate your CRS score off-line for Canada express entry and share each module score with grand total. This app also provides converter from your IELTS, TEF and CELPIP score to CLB level. Download *" + "Canada Immigration Utility" + "* app now! " + " \n" + "https://play.google.com/store/apps/details?id=com.telrivia.canadaimmigrationutility"
            )
            this@MainActivity.startActivity(Intent.createChooser(intent, "Share via"))
        } else if (id == R.id.nav_feedback) {
            // The recipient must be an array for EXTRA_EMAIL. The type and subject are set, the
            // body is left empty, and the chooser lists the apps able to send it.
            val intent: Intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(
                Intent.EXTRA_EMAIL, arrayOf<String>("feedback@mail.example")
            )
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Feedback for " + this@MainActivity.getResources().getString(R.string.app_name) + " app"
            )
            intent.setType("text/html")
            this@MainActivity.startActivity(Intent.createChooser(intent, "Send mail"))
        }
        // This also runs for calls from the select helpers, when the drawer is already closed.
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Called through AppConfig.UpdateListener with the URL to open. The title and message come
     * from AppConfig, and an AlertDialog button click also dismisses the dialog.
     */
    override fun onUpdateNeeded(updateUrl: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle(AppConfig.updateAvailableTitle)
        builder.setMessage(AppConfig.updateMessage)
        builder.setNeutralButton("Update", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                this@MainActivity.openUrl(updateUrl)
            }
        })
        // Declining just closes the dialog, and nothing is stored.
        builder.setNegativeButton("No, thanks", DismissNoThanksListener())
        builder.create().show()
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the activity; it only
     * dismisses the dialog.
     */
    class DismissNoThanksListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Behaves the same as DismissNoThanksListener and is used by the rate prompt's "Later" button.
     */
    class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
        }
    }
}
