/*
 * Fills process-wide statics in onCreate, which the system runs before any activity. Screens can
 * then read the preferences, the two bundled JSON texts, the version name and the analytics
 * instance without a context. Fresco is initialized here as well.
 */
package com.telrivia.canadaimmigrationutility

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.util.AppUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Process-wide state shared by every screen: preferences, the bundled documents, the installed
 * version and the one analytics instance. Java reaches it through `Companion`.
 */
class CanadaImmigrationUtilityApplication : Application() {

    companion object {
        /** The bundled notification document (news, videos, draws, inspirational videos). */
        const val DEFAULT_NOTIFICATION_ASSET = "default_notification_list.json"
        const val NOC_LIST_ASSET = "noc_list.json"

        /**
         * Both are lateinit, so reading instance or preferences before onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: CanadaImmigrationUtilityApplication
        lateinit var preferences: SharedPreferences
        /**
         * These stay empty strings until onCreate reads the assets and the package info.
         */
        var defaultNotificationList: String = ""
        var nocListJson: String = ""
        var appVersion: String = ""
        var firebaseAnalytics: FirebaseAnalytics? = null
        /** Set once Remote Config has been fetched in this process; the list screens seed until then. */
        var isRemoteConfigFetched: Boolean = false
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The file name packageName + "_preferences" is the one Android's default shared
        // preferences use, so both reach the same file.
        preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        defaultNotificationList = AppUtils.utils.readAssetText(this, DEFAULT_NOTIFICATION_ASSET)
        nocListJson = AppUtils.utils.readAssetText(this, NOC_LIST_ASSET)
        // versionName can be null; it is then stored as an empty string.
        appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // SimpleDraweeView (news and video thumbnails) needs Fresco before any layout inflates it.
        Fresco.initialize(this)
    }
}
