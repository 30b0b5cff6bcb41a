/*
 * Shows nothing itself: all the work happens in onCreate, which ends by finishing the activity.
 */
package com.telrivia.canadaimmigrationutility.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.util.AppUtils
import com.telrivia.canadaimmigrationutility.MainActivity

/**
 * Launcher: counts this launch for the rate prompt, then opens MainActivity with the extras it
 * was given (a notification's noti_type) and finishes.
 */
class SplashActivity : Activity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A first launch reads 0 and stores 1; a stored count of 3 becomes 4.
        val count: Int = AppUtils.utils.getPrefInt("pref_app_open_count", 0)
        // -1 means the user agreed to rate; it stays so the prompt never returns.
        if (count != -1) {
            AppUtils.utils.setPrefInt("pref_app_open_count", count + 1)
        }
        val intent = Intent(this, MainActivity::class.java)
        getIntent().extras?.let { intent.putExtras(it) }
        startActivity(intent)
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish()
    }
}
