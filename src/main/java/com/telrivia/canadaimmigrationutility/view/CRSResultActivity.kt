/*
 * Shows a CRS result, passed in as HTML through the intent, in a WebView and lets the user share a
 * text summary of it. The share button logs a SHARE analytics event, copies the message to the
 * clipboard, shows a toast and opens a share chooser. loadAds runs at the end of onCreate: it
 * shows a banner when ads are enabled and requests an interstitial, which is shown when the user
 * leaves by back or the up arrow.
 */
package com.telrivia.canadaimmigrationutility.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtils
import app.util.ViewUtils.loadInterstitialAd
import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication
import com.telrivia.canadaimmigrationutility.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics

class CRSResultActivity : AppCompatActivity() {
    /**
     * HTML of the result; it stays empty when the activity starts without extras, which gives a
     * blank page.
     */
    private var crsResult = ""

    var shareMessage = ""
        private set
    private var interstitialAd: InterstitialAd? = null

    /**
     * The banner depends on isAdsEnabled, but the interstitial is requested on every call;
     * onBackPressed relies on that field being set.
     */
    private fun loadAds() {
        val adView = findViewById<AdView>(R.id.act_crs_result_ads)
        if (AppUtils.utils.isAdsEnabled(this)) {
            adView.loadAd(AdRequest.Builder().build())
            adView.visibility = View.VISIBLE
        } else {
            adView.visibility = View.GONE
        }

        interstitialAd = loadInterstitialAd(this)
    }

    override fun onBackPressed() {
        // interstitialAd is assigned by loadAds() in onCreate, so it is set before back can be pressed;
        // the activity finishes whether or not the ad shows.
        val isAdsLoaded = interstitialAd!!.isLoaded

        if (isAdsLoaded) {
            interstitialAd?.show()
        }
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_crsresult)
        title = "Your Result"
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val bundle = intent.extras
        // When extras exist, both keys must be present, since getString returns null for a missing
        // one and !! would throw.
        if (bundle != null) {
            crsResult = bundle.getString("intent_key_crs_result")!!
            shareMessage = bundle.getString("intent_key_crs_share_message")!!
            // Appends a fixed download prompt and store link to the passed message; this full text
            // is what gets copied and shared.
            shareMessage =
                "$shareMessage\n\nDownload \"Canada Immigration Utility\" application and count your CRS Score.\nhttps://play.google.com/store/apps/details?id=com.telrivia.canadaimmigrationutility"
        }

        val webview = findViewById<WebView>(R.id.webView)
        webview.loadData(crsResult, "text/html", "UTF-8")


        val btnShare = findViewById<Button>(R.id.btnShare)
        btnShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Event parameters: the token saved by MyFirebaseMessagingService.onNewToken, or
                // "" if none is stored, and the time in whole seconds, so 1,234,567 ms becomes
                // "1234".
                val bundle = Bundle()
                bundle.putString(
                    "FCM_TOKEN",
                    AppUtils.utils.getPrefString("pref_fcm_token", "")
                )
                bundle.putString(
                    "timestamp",
                    "" + System.currentTimeMillis() / 1000
                )
                val firebaseAnalytics: FirebaseAnalytics? =
                    CanadaImmigrationUtilityApplication.firebaseAnalytics
                // Analytics may be unavailable; logging is then skipped while copying and sharing
                // still go ahead.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("SHARE", bundle)
                }

                // The same text goes to the clipboard and into the share intent, so it can still
                // be pasted if the chooser is dismissed.
                val clipboard =
                    this@CRSResultActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("My CRS Points", shareMessage)
                clipboard.setPrimaryClip(clip)

                var toast = Toast.makeText(
                    (this@CRSResultActivity), "Your CRS Points is copied",
                    Toast.LENGTH_LONG
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My CRS Points")
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                shareIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, shareMessage)
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        resources.getString(R.string.share_using)
                    )
                )
            }
        })

        // Runs after setContentView so the AdView can be found, and before any back press needs
        // interstitialAd.
        loadAds()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow goes through onBackPressed, so it takes the same interstitial path.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
