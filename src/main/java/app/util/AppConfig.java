/*
 * Holds app-wide settings in static fields that start with built-in defaults, and overwrites them
 * with values already held by Firebase Remote Config; this code does not start a fetch itself.
 * Callers get an instance through Companion.with and the Builder, optionally with an
 * UpdateListener. buildAndCheck runs checkForUpdate at once. That method refreshes every field
 * and, when the force-update flag is set and the remote version differs from the installed one,
 * passes the store URL to the listener. The Companion getters and setNewsJson read and write the
 * same static fields, so every caller sees the last refresh, whichever instance made it.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public final class AppConfig {
    /**
     * The single Companion gives static-style access, and its getters read the fields that
     * checkForUpdate and loadLocalConfig write.
     */
    public static final Companion Companion = new Companion();
    public static final String TAG = AppConfig.class.getSimpleName();
    @NotNull
    public static String acknowledgements = "We are grateful for the horde of online forum, and website and generous corporation of the people who assisted us to be in the position to reciprocate your kindness. We wouldn't acknowledge specific individuals, as it would be unfair to other individuals.";
    /**
     * Each ...Key string names a Remote Config parameter read in checkForUpdate, and the value
     * field next to it is the default used until that read.
     */
    @NotNull
    public static String appOpenCountKey = "AppOpenCount";
    public static long appOpenCount = 10;
    @NotNull
    public static String bcEeSinpAdCountKey = "bc_ee_sinp_ad_count";
    public static long bcEeSinpAdCount = 20;
    @NotNull
    public static String clbAdCountKey = "clb_ad_count";
    public static long clbAdCount = 3;
    @NotNull
    public static String creditsKey = "credits";
    @NotNull
    public static String disclaimer = "The information and calculation in this app is intended to provide a general guideline and is not a replacement for professional immigration consultation and/or one's own due diligence.<br><br>The app does not take into account your personal situation and is not designed to be used as the sole means of immigration advice. <br><br>The app creators and owners will not be held liable for any quandaries that arise from the use of the app or information provided therein.";
    @NotNull
    public static String forceUpdateCurrentVersionKey = "force_update_current_version";
    @NotNull
    public static String forceUpdateDescriptionKey = "force_update_description";
    @NotNull
    public static String forceUpdateRequiredKey = "force_update_required";
    @NotNull
    public static String forceUpdateStoreUrlKey = "force_update_store_url";
    @NotNull
    public static String forceUpdateTitleKey = "force_update_title";
    @NotNull
    public static String legalKey = "legal";
    /**
     * Starts as the app version string. checkForUpdate or getLatestNewsJson replaces it with the
     * Remote Config value, and loadLocalConfig with the bundled document.
     */
    @NotNull
    public static String newsJson = CanadaImmigrationUtilityApplication.Companion.getAppVersion();
    @NotNull
    public static String newsJsonKey = "news_json";
    @NotNull
    public static String nocButtonIdKey = "noc_button_id";
    @NotNull
    public static String nocInputIdKey = "noc_input_id";
    /**
     * This default element id is replaced by the value under nocInputIdKey, and submitButtonId by
     * the value under nocButtonIdKey.
     */
    @NotNull
    public static String quickSearchInputId = "txtQuickSearch";
    @NotNull
    public static String submitButtonId = "btn-submitSearchNOC";
    /**
     * The title and the message below change only on a check where the force-update flag is true,
     * so otherwise they keep their defaults or earlier values.
     */
    @NotNull
    public static String updateAvailableTitle = "New version available";
    @NotNull
    public static String updateMessage = "Please, update app to new version to continue reposting.";
    public final Context appContext;
    /**
     * The listener is null when setUpdateNeededListener was never called, which is why
     * checkForUpdate tests it before the callback.
     */
    public final UpdateListener updateListener;

    public static final class Companion {
        public Companion() {
        }

        public final long getAppOpenCount() {
            return appOpenCount;
        }

        @NotNull
        public final Builder with(@NotNull Context context) {
            return new Builder(context);
        }

        public final void setNewsJson(@NotNull String newsJson) {
            // The cached document is static, so this write is seen by every caller of getNewsJson.
            AppConfig.newsJson = newsJson;
        }

        public final long getBcEeSinpAdCount() {
            return bcEeSinpAdCount;
        }

        public final long getClbAdCount() {
            return clbAdCount;
        }

        @NotNull
        public final String getForceUpdateCurrentVersionKey() {
            return forceUpdateCurrentVersionKey;
        }

        @NotNull
        public final String getLegalKey() {
            return legalKey;
        }

        @NotNull
        public final String getNewsJsonKey() {
            return newsJsonKey;
        }

        @NotNull
        public final String getForceUpdateDescriptionKey() {
            return forceUpdateDescriptionKey;
        }

        @NotNull
        public final String getForceUpdateRequiredKey() {
            return forceUpdateRequiredKey;
        }

        @NotNull
        public final String getForceUpdateTitleKey() {
            return forceUpdateTitleKey;
        }

        @NotNull
        public final String getForceUpdateStoreUrlKey() {
            return forceUpdateStoreUrlKey;
        }

        // Refreshes the cached news JSON from Remote Config and returns it
        @NotNull
        public final String getLatestNewsJson() {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // When the key has no value, the library's default string is returned, and it still
            // replaces the cached document.
            String latestNewsJson = remoteConfig.getString(getNewsJsonKey());
            setNewsJson(latestNewsJson);
            return getNewsJson();
        }

        @NotNull
        public final String getAcknowledgements() {
            return acknowledgements;
        }

        @NotNull
        public final String getUpdateMessage() {
            return updateMessage;
        }

        @NotNull
        public final String getDisclaimer() {
            return disclaimer;
        }

        @NotNull
        public final String getSubmitButtonId() {
            return submitButtonId;
        }

        @NotNull
        public final String getQuickSearchInputId() {
            return quickSearchInputId;
        }

        @NotNull
        public final String getNewsJson() {
            return newsJson;
        }

        @NotNull
        public final String getUpdateAvailableTitle() {
            return updateAvailableTitle;
        }
    }

    public static final class Builder {
        public final Context context;
        /**
         * The listener stays null unless the setter is called before build.
         */
        public UpdateListener updateNeededListener;

        public Builder(@NotNull Context context) {
            this.context = context;
        }

        @NotNull
        public final Builder setUpdateNeededListener(@NotNull UpdateListener onUpdateNeededListener) {
            this.updateNeededListener = onUpdateNeededListener;
            return this;
        }

        @NotNull
        public final AppConfig build() {
            // build only stores the context and the listener, and it reads nothing from Remote
            // Config.
            return new AppConfig(this.context, this.updateNeededListener);
        }

        @NotNull
        public final AppConfig buildAndCheck() {
            AppConfig config = build();
            // The refresh runs before the instance is returned, so callers see updated static
            // fields at once. Exceptions are caught inside, and the config is returned anyway.
            config.checkForUpdate();
            return config;
        }
    }

    public interface UpdateListener {
        /**
         * The argument is the value under forceUpdateStoreUrlKey.
         */
        void onUpdateNeeded(@NotNull String updateUrl);
    }

    public AppConfig(Context context, UpdateListener updateListener) {
        this.appContext = context;
        this.updateListener = updateListener;
    }

    // Returns the installed version name with letters and dashes removed
    @NotNull
    public final String getVersionNumber(@NotNull Context context) {
        // The empty string is returned when the package cannot be found.
        String version = "";
        try {
            String installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Only ASCII letters and dashes are removed, and digits and dots stay. For example,
            // "2.1.0-beta" becomes "2.1.0", and "v3.4" becomes "3.4".
            Pattern pattern = Pattern.compile("[a-zA-Z]|-");
            return pattern.matcher(installedVersion).replaceAll("");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
            return version;
        }
    }

    /**
     * Puts the bundled notification document into newsJson, so the list screens have a document to
     * store before Remote Config has been fetched.
     */
    public final void loadLocalConfig() {
        // Calling this after checkForUpdate throws away the remote document that the check stored.
        newsJson = CanadaImmigrationUtilityApplication.Companion.getDefaultNotificationList();
    }

    public final void checkForUpdate() {
        try {
            // The fields are assigned one after another. If a read throws, the earlier fields keep
            // their new values, the later ones keep their old values, and the force-update check
            // is skipped.
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            newsJson = firebaseRemoteConfig.getString(newsJsonKey);
            disclaimer = firebaseRemoteConfig.getString(legalKey);
            acknowledgements = firebaseRemoteConfig.getString(creditsKey);
            clbAdCount = firebaseRemoteConfig.getLong(clbAdCountKey);
            bcEeSinpAdCount = firebaseRemoteConfig.getLong(bcEeSinpAdCountKey);
            appOpenCount = firebaseRemoteConfig.getLong(appOpenCountKey);
            quickSearchInputId = firebaseRemoteConfig.getString(nocInputIdKey);
            submitButtonId = firebaseRemoteConfig.getString(nocButtonIdKey);
            // Only this branch can call the listener or change the update title and message.
            if (firebaseRemoteConfig.getBoolean(forceUpdateRequiredKey)) {
                String currentVersion = firebaseRemoteConfig.getString(forceUpdateCurrentVersionKey);
                // If the package lookup fails, this is "", so any non-empty remote version counts
                // as different.
                String appVersion = getVersionNumber(this.appContext);
                String updateUrl = firebaseRemoteConfig.getString(forceUpdateStoreUrlKey);
                String updateTitle = firebaseRemoteConfig.getString(forceUpdateTitleKey);
                updateAvailableTitle = updateTitle;
                String updateDescription = firebaseRemoteConfig.getString(forceUpdateDescriptionKey);
                updateMessage = updateDescription;
                // The comparison is exact and not ordered. Remote "2.1.0" against installed
                // "2.1.0-beta", stripped to "2.1.0", gives no callback, while any other difference
                // triggers it, even when the remote version is lower.
                if (!TextUtils.equals(currentVersion, appVersion) && this.updateListener != null) {
                    this.updateListener.onUpdateNeeded(updateUrl);
                }
            }
        } catch (Exception exception) {
            // The failure is only printed, and callers get no signal that the refresh was partial.
            exception.printStackTrace();
        }
    }
}
