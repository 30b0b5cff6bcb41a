/*
 * Reads and writes app preferences, turns a stored JSON notification document into lists of model
 * items, formats ratings and elapsed times as display text, and checks network state. Everything
 * goes through the shared `utils` instance. It keeps no fields of its own: preferences come from
 * the application's static `getPreferences()`, so the getters see whatever the setters last
 * committed. `getInspireVideos`, `getLotteryDraws`, `getNotifications` and `countNotifications`
 * all parse the one string stored under "pref_stored_notification_list", each reading a different
 * array from it. The two comparators at the bottom order the parsed lists.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication;
import com.telrivia.canadaimmigrationutility.R;

import app.model.DrawItem;
import app.model.InspireVideoItem;
import app.model.MessageModel;
import app.model.NocItem;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {

    /**
     * Single shared instance; callers reach every helper through `AppUtils.utils`, because the
     * helper methods are instance methods rather than static ones.
     */
    public static final Utils utils = new Utils();

    public static final class Utils {
        public Utils() {
        }

        /**
         * Rounds a rating to the nearest half step and returns it as text, for example 3.6 falls
         * in [3.25, 3.75) and gives "3.5". Each band is half-open, so an exact boundary such as
         * 1.25 goes to the higher label, "1.5".
         */
        public final String ratingLabel(float rating) {
            if (rating >= 0 && rating < 0.25) {
                return "0";
            }
            if (rating >= 0.25 && rating < 0.75) {
                return "0.5";
            }
            if (rating >= 0.75 && rating < 1.25) {
                return "1";
            }
            if (rating >= 1.25 && rating < 1.75) {
                return "1.5";
            }
            if (rating >= 1.75 && rating < 2.25) {
                return "2";
            }
            if (rating >= 2.25 && rating < 2.75) {
                return "2.5";
            }
            if (rating >= 2.75 && rating < 3.25) {
                return "3";
            }
            if (rating >= 3.25 && rating < 3.75) {
                return "3.5";
            }
            if (rating >= 3.75 && rating < 4.25) {
                return "4";
            }
            if (rating >= 4.25 && rating < 4.75) {
                return "4.5";
            }
            if (rating >= 4.75 && rating < 5.25) {
                return "5";
            }
            if (rating >= 5.25 && rating < 5.75) {
                return "5.5";
            }
            if (rating >= 5.75 && rating < 6.25) {
                return "6";
            }
            if (rating >= 6.25 && rating < 6.75) {
                return "6.5";
            }
            if (rating >= 6.75 && rating < 7.25) {
                return "7";
            }
            if (rating >= 7.25 && rating < 7.75) {
                return "7.5";
            }
            if (rating >= 7.75 && rating < 8.25) {
                return "8";
            }
            if (rating >= 8.25 && rating < 8.75) {
                return "8.5";
            }
            // The top band is closed at 9, so 9.0 gives "9" but anything above 9 matches no band.
            if (rating >= 8.75 && rating <= 9) {
                return "9";
            }
            // Reached for negative ratings, ratings above 9 and NaN, since every comparison with
            // NaN is false.
            return "";
        }

        /**
         * Shared listener for the "No" button; it only cancels the dialog, so declining runs no
         * caller code.
         */
        private static final class CancelClickListener implements DialogInterface.OnClickListener {

            /**
             * Stateless singleton, so every dialog reuses this one listener instead of creating a
             * new one.
             */
            public static final CancelClickListener instance = new CancelClickListener();

            private CancelClickListener() {
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        public final void showConfirmDialog(Context context, String strMessage,
                                            DialogInterface.OnClickListener positiveListener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Marking the dialog non-cancelable means back presses and outside touches do not
            // close it, so the user must pick "Yes" or "No". The caller's listener runs only for
            // "Yes".
            builder.setMessage(strMessage).setCancelable(false).setPositiveButton("Yes", positiveListener).setNegativeButton("No", CancelClickListener.instance);
            builder.create().show();
        }

        /**
         * Builds a relative phrase such as "about 2 hours" from localized string resources, then
         * appends the resource suffix. Returns null for timestamps in the future or at or below
         * zero. Bands are chosen by whole minutes from `minutesSince`.
         */
        public final String timeAgo(long timestamp, Context ctx) {
            long millis = timestamp;
            // Timestamps given in seconds are converted to milliseconds
            if (millis < 1000000000000L) {
                // Example: 1,600,000,000 is below the threshold, so it is taken as seconds and
                // becomes 1,600,000,000,000 ms.
                millis *= 1000;
            }
            long now = now().getTime();
            // This check runs after the seconds-to-milliseconds scaling, so a non-positive input
            // still ends up at or below zero and returns null.
            if (millis > now || millis <= 0) {
                return null;
            }
            int minutes = minutesSince(millis);
            String timeAgo;
            StringBuilder stringBuilder;
            // Under one minute: the "less" term, the "a" term and the singular minute unit, joined
            // by spaces.
            if (minutes == 0) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(ctx.getResources().getString(R.string.date_util_term_less)).append(" ").append(ctx.getResources().getString(R.string.date_util_term_a)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_minute));
                timeAgo = stringBuilder.toString();
            } else if (minutes == 1) {
                StringBuilder builder = new StringBuilder();
                timeAgo = builder.append("1").append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_minute)).toString();
            } else if (minutes >= 2 && minutes <= 44) {
                StringBuilder builder = new StringBuilder();
                timeAgo = builder.append(String.valueOf(minutes)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_minutes)).toString();
            } else if (minutes >= 45 && minutes <= 89) {
                StringBuilder builder = new StringBuilder();
                timeAgo = builder.append(ctx.getResources().getString(R.string.date_util_prefix_about)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_term_an)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_hour)).toString();
            } else if (minutes >= 90 && minutes <= 1439) {
                StringBuilder builder = new StringBuilder();
                // Integer division truncates before rounding, so 150 minutes gives 150 / 60 = 2
                // and reads "about 2 hours", and 119 minutes also gives 2.
                timeAgo = builder.append(ctx.getResources().getString(R.string.date_util_prefix_about)).append(" ")
                        .append(Math.round(minutes / 60)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_hours)).toString();
            } else if (minutes >= 1440 && minutes <= 2519) {
                StringBuilder builder = new StringBuilder();
                timeAgo = builder.append("1").append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_day)).toString();
            } else if (minutes >= 2520 && minutes <= 43199) {
                StringBuilder builder = new StringBuilder();
                // Whole days, truncated, so 2,520 minutes gives 1 and 4,000 minutes gives 2. Below
                // 2,520 the singular band above applies.
                timeAgo = builder.append(String.valueOf(Math.round(minutes / 1440))).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_days)).toString();
            } else if (minutes >= 43200 && minutes <= 86399) {
                StringBuilder builder = new StringBuilder();
                timeAgo = builder.append(ctx.getResources().getString(R.string.date_util_prefix_about)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_term_a)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_month)).toString();
            } else if (minutes >= 86400 && minutes <= 525599) {
                StringBuilder builder = new StringBuilder();
                // Months are counted as 43,200-minute (30-day) blocks, so 100,000 minutes gives
                // 100000 / 43200 = 2 months.
                timeAgo = builder.append(String.valueOf(Math.round(minutes / 43200))).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_months)).toString();
            } else if (minutes >= 525600 && minutes <= 655199) {
                StringBuilder builder = new StringBuilder();
                timeAgo = builder.append(ctx.getResources().getString(R.string.date_util_prefix_about)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_term_a)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_year)).toString();
            } else if (minutes >= 655200 && minutes <= 914399) {
                StringBuilder builder = new StringBuilder();
                timeAgo = builder.append(ctx.getResources().getString(R.string.date_util_prefix_over)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_term_a)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_year)).toString();
            } else if (minutes >= 914400 && minutes <= 1051199) {
                StringBuilder builder = new StringBuilder();
                // Covers 914,400 to 1,051,199 minutes, just short of two 525,600-minute years; the
                // literal " 2 " is placed between the prefix and the plural unit.
                timeAgo = builder.append(ctx.getResources().getString(R.string.date_util_prefix_almost)).append(" 2 ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_years)).toString();
            } else {
                StringBuilder builder = new StringBuilder();
                // Everything from 1,051,200 minutes up lands here. Years are 525,600-minute
                // (365-day) blocks, so 1,100,000 minutes gives 2.
                timeAgo = builder.append(ctx.getResources().getString(R.string.date_util_prefix_about)).append(" ")
                        .append(Math.round(minutes / 525600)).append(" ")
                        .append(ctx.getResources().getString(R.string.date_util_unit_years)).toString();
            }
            // Every band goes through this join, so each result ends with a space and the
            // localized suffix resource.
            StringBuilder result = (new StringBuilder()).append(timeAgo).append(" ");
            timeAgo = ctx.getResources().getString(R.string.date_util_suffix);
            return result.append(timeAgo).toString();

        }

        /**
         * Returns `defValue` when the key has never been stored.
         */
        public final String getPrefString(String key, String defValue) {
            String value = CanadaImmigrationUtilityApplication.Companion.getPreferences().getString(key, defValue);
            return value;
        }

        /**
         * Current time from the default-zone `Calendar`; only its epoch milliseconds are used by
         * the callers here.
         */
        public final Date now() {
            Calendar calendar = Calendar.getInstance();
            Date time = calendar.getTime();
            return time;
        }

        /**
         * Counts whole minutes between now and `timestamp` in milliseconds, in either direction.
         * Long division drops partial minutes, so 119,999 ms gives 1.
         */
        public final int minutesSince(long timestamp) {
            return Math.round(Math.abs(now().getTime() - timestamp) / 1000 / 60);
        }

        /**
         * `value` is unboxed, so a null `Boolean` throws a `NullPointerException` before anything
         * is written.
         */
        public final void setPrefBoolean(String key, Boolean value) {
            SharedPreferences.Editor editor = CanadaImmigrationUtilityApplication.Companion.getPreferences().edit();
            editor.putBoolean(key, value.booleanValue());
            // `commit` writes synchronously on the calling thread, so the value is stored before
            // this method returns.
            editor.commit();
        }

        /**
         * The primitive result is boxed, so this never returns null.
         */
        public final Boolean getPrefBoolean(String key, boolean defValue) {
            Boolean value = CanadaImmigrationUtilityApplication.Companion.getPreferences().getBoolean(key, defValue);
            return value;
        }

        public final void setPrefString(String key, String value) {
            SharedPreferences.Editor editor = CanadaImmigrationUtilityApplication.Companion.getPreferences().edit();
            editor.putString(key, value);
            editor.commit();
        }

        public final void setPrefInt(String key, int value) {
            SharedPreferences.Editor editor = CanadaImmigrationUtilityApplication.Companion.getPreferences().edit();
            editor.putInt(key, value);
            editor.commit();
        }

        /**
         * Returns `defValue` when the key is absent.
         */
        public final int getPrefInt(String key, int defValue) {
            int value = CanadaImmigrationUtilityApplication.Companion.getPreferences().getInt(key, defValue);
            return value;
        }

        /**
         * Parses the "inspirevideo" array of the stored notification JSON into items and orders
         * them by timestamp string, highest first.
         */
        public final ArrayList<InspireVideoItem> getInspireVideos() {
            ArrayList videos = new ArrayList<InspireVideoItem>();
            String json;
            try {
                // When nothing has been stored yet, the application's default notification list is
                // parsed instead.
                json = this.getPrefString("pref_stored_notification_list", CanadaImmigrationUtilityApplication.Companion.getDefaultNotificationList());
                // An empty stored value skips parsing and returns an empty list.
                if (!"".equals(json)) {
                    JSONObject jsonObj = new JSONObject(json);
                    JSONArray jsonArr = jsonObj.getJSONArray("inspirevideo");
                    int j = 0;

                    for (int k = jsonArr.length(); j < k; ++j) {
                        InspireVideoItem inspireItem = new InspireVideoItem();
                        JSONObject objSingleObject = jsonArr.getJSONObject(j);
                        // `getString` throws `JSONException` for a missing key, which ends the
                        // loop and reaches the catch below.
                        String messageTitle = objSingleObject.getString("messageTitle");
                        inspireItem.setMessageTitle(messageTitle);
                        String imageUrl = objSingleObject.getString("imageUrl");
                        inspireItem.setImageUrl(imageUrl);
                        String detailUrl = objSingleObject.getString("detailUrl");
                        inspireItem.setDetailUrl(detailUrl);
                        String timestamp = objSingleObject.getString("timestamp");
                        inspireItem.setTimestamp(timestamp);
                        videos.add(inspireItem);
                        // After sorting ascending and reversing, the list is in descending
                        // lexicographic timestamp order, so "1800" precedes "1700", but "9" would
                        // precede "10".
                        Collections.sort(videos, new InspireVideoComparator());
                        Collections.reverse(videos);
                    }
                }
            } catch (JSONException ex) {
                // On a parse failure the error is only printed; items added before the failure are
                // still returned.
                ex.printStackTrace();
            }

            // Never null; it is empty when the stored string is empty or the JSON fails before the
            // first item.
            return videos;
        }

        /**
         * Parses the "data" array of the application's NOC list JSON into items, keeping the JSON
         * order. No sorting is applied.
         */
        public final ArrayList<NocItem> getNocItems() {
            ArrayList nocItems = new ArrayList<NocItem>();
            String nocJSON;
            try {
                // Unlike the other parsers, this one reads its source from the application, not
                // from preferences.
                nocJSON = CanadaImmigrationUtilityApplication.Companion.getNocListJson();
                if (!"".equals(nocJSON)) {
                    JSONObject jsonObj = new JSONObject(nocJSON);
                    JSONArray objAllNOC = jsonObj.getJSONArray("data");
                    int j = 0;

                    for (int k = objAllNOC.length(); j < k; ++j) {
                        NocItem nocItem = new NocItem();
                        JSONObject objSingleObject = objAllNOC.getJSONObject(j);
                        String nocLevel = objSingleObject.getString("noc_level");
                        nocItem.setNocLevel(nocLevel);
                        String nocName = objSingleObject.getString("noc_name");
                        nocItem.setNocName(nocName);
                        String nocCode = objSingleObject.getString("noc_code");
                        nocItem.setNocCode(nocCode);
                        nocItems.add(nocItem);
                    }
                }
            } catch (JSONException ex) {
                // A malformed entry stops parsing; entries already read are kept and returned.
                ex.printStackTrace();
            }

            return nocItems;
        }

        /**
         * Parses the "draw" array of the stored notification JSON into items, in JSON order.
         */
        public final ArrayList<DrawItem> getLotteryDraws() {
            ArrayList draws = new ArrayList<DrawItem>();
            try {
                String json = this.getPrefString("pref_stored_notification_list", CanadaImmigrationUtilityApplication.Companion.getDefaultNotificationList());
                if (!"".equals(json)) {
                    JSONObject jsonStartObj = new JSONObject(json);
                    JSONArray objAllDraws = jsonStartObj.getJSONArray("draw");
                    int j = 0;

                    for (int k = objAllDraws.length(); j < k; ++j) {
                        DrawItem drawItem = new DrawItem();
                        JSONObject objSingleObject = objAllDraws.getJSONObject(j);
                        String drawNo = objSingleObject.getString("draw_no");
                        drawItem.setDrawNo(drawNo);
                        String drawName = objSingleObject.getString("draw_name");
                        drawItem.setDrawName(drawName);
                        String date = objSingleObject.getString("date");
                        drawItem.setDate(date);
                        // The JSON key is singular "invitation" while the setter is
                        // `setInvitations`.
                        String invitation = objSingleObject.getString("invitation");
                        drawItem.setInvitations(invitation);
                        String score = objSingleObject.getString("score");
                        drawItem.setScore(score);
                        draws.add(drawItem);
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return draws;
        }

        /**
         * Reads the "data" array of the stored notification JSON. It keeps entries with a
         * non-empty image URL whose type is "news" when `isNews` is true, or "video" otherwise,
         * and orders them by source site descending.
         */
        public final ArrayList<MessageModel> getNotifications(boolean isNews) {
            ArrayList notifications = new ArrayList<MessageModel>();
            try {
                String json = this.getPrefString("pref_stored_notification_list", CanadaImmigrationUtilityApplication.Companion.getDefaultNotificationList());
                if (!"".equals(json)) {
                    JSONObject jsonObj = new JSONObject(json);
                    JSONArray jsonArr = jsonObj.getJSONArray("data");
                    int i = 0;

                    for (int k = jsonArr.length(); i < k; ++i) {
                        MessageModel msgItem = new MessageModel();
                        JSONObject objSingleObject = jsonArr.getJSONObject(i);
                        String notificationId = objSingleObject.getString("notification_id");
                        msgItem.setNotificationId(notificationId);
                        String messageTitle = objSingleObject.getString("messageTitle");
                        msgItem.setMessageTitle(messageTitle);
                        String notiType = objSingleObject.getString("noti_type");
                        msgItem.setNotiType(notiType);
                        String imageUrl = objSingleObject.getString("imageUrl");
                        msgItem.setImageUrl(imageUrl);
                        String detailUrl = objSingleObject.getString("detailUrl");
                        msgItem.setDetailUrl(detailUrl);
                        String timestamp = objSingleObject.getString("timestamp");
                        msgItem.setTimestamp(timestamp);
                        String sourceSite = objSingleObject.getString("source_site");
                        msgItem.setSourceSite(sourceSite);
                        sourceSite = objSingleObject.getString("source_site");
                        msgItem.setSourceSite(sourceSite);
                        // Items whose type is neither "news" nor "video" are dropped whatever
                        // `isNews` is, as are items with an empty image URL.
                        if (!msgItem.getImageUrl().equals("")) {
                            if (isNews) {
                                if (msgItem.getNotiType().equals("news")) {
                                    notifications.add(msgItem);
                                }
                            } else if (msgItem.getNotiType().equals("video")) {
                                notifications.add(msgItem);
                            }
                        }

                        // The end order is descending natural string order of source site, because
                        // an ascending sort is followed by a reversal.
                        Collections.sort(notifications, new NotificationComparator());
                        Collections.reverse(notifications);
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return notifications;
        }

        /**
         * Counts entries in the stored "data" array that have a non-empty image URL, of any type.
         * This is a wider filter than `getNotifications`, which also checks the type.
         */
        public final int countNotifications() {
            ArrayList withImage = new ArrayList<MessageModel>();
            try {
                String allNotJSON = this.getPrefString("pref_stored_notification_list", CanadaImmigrationUtilityApplication.Companion.getDefaultNotificationList());
                if (!"".equals(allNotJSON)) {
                    JSONObject jsonStartObj = new JSONObject(allNotJSON);
                    JSONArray objAllNotifications = jsonStartObj.getJSONArray("data");
                    int j = 0;

                    for (int k = objAllNotifications.length(); j < k; ++j) {
                        MessageModel msgItem = new MessageModel();
                        JSONObject objSingleObject = objAllNotifications.getJSONObject(j);
                        String notificationId = objSingleObject.getString("notification_id");
                        msgItem.setNotificationId(notificationId);
                        String messageTitle = objSingleObject.getString("messageTitle");
                        msgItem.setMessageTitle(messageTitle);
                        String notiType = objSingleObject.getString("noti_type");
                        msgItem.setNotiType(notiType);
                        String imageUrl = objSingleObject.getString("imageUrl");
                        msgItem.setImageUrl(imageUrl);
                        String detailUrl = objSingleObject.getString("detailUrl");
                        msgItem.setDetailUrl(detailUrl);
                        String timestamp = objSingleObject.getString("timestamp");
                        msgItem.setTimestamp(timestamp);
                        String sourceSite = objSingleObject.getString("source_site");
                        msgItem.setSourceSite(sourceSite);
                        // Only the image URL decides the count; the type is parsed but not
                        // checked.
                        if (!msgItem.getImageUrl().equals("")) {
                            withImage.add(msgItem);
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // After a `JSONException`, the count covers only the entries read before the failure.
            return withImage.size();
        }

        /**
         * Reports online when any network whose type name is "WIFI" or "MOBILE" (any letter case)
         * is connected. Other type names never count.
         */
        public final boolean isOnline(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            boolean haveConnectedWifi = false;
            boolean haveConnectedMobile = false;

            // Both flags are set independently, so one connected network of either type is enough.
            for (NetworkInfo ni : netInfo) {
                if ("WIFI".equalsIgnoreCase(ni.getTypeName()) && ni.isConnected()) {
                    haveConnectedWifi = true;
                }

                if ("MOBILE".equalsIgnoreCase(ni.getTypeName()) && ni.isConnected()) {
                    haveConnectedMobile = true;
                }
            }

            return haveConnectedWifi || haveConnectedMobile;
        }

        /**
         * Ads are shown only while the device is online.
         */
        public final boolean isAdsEnabled(Context context) {
            return isOnline(context);
        }

        /**
         * Reads a whole asset file as UTF-8 text. An `IOException` from opening or reading is
         * rethrown unchanged, even though this method declares no checked exceptions.
         */
        public final String readAssetText(Context context, String filename) {
            try {
                InputStream is = context.getAssets().open(filename);
                InputStreamReader streamReader = new InputStreamReader(is, Charsets.UTF_8);
                // 8,192 is the buffer size in chars for reading the whole stream.
                BufferedReader reader = new BufferedReader(streamReader, 8192);

                String text;
                try {
                    // `readText` reads until end of stream, so the whole file is held in memory as
                    // one string.
                    text = TextStreamsKt.readText(reader);
                } catch (Throwable e) {
                    // Closes the reader before rethrowing. If closing also fails, that failure is
                    // attached to `e` as suppressed rather than replacing it.
                    CloseableKt.closeFinally(reader, e);
                    throw e;
                }
                // The normal path also closes the reader before returning.
                CloseableKt.closeFinally(reader, null);
                return text;
            } catch (IOException e) {
                // `rethrowUnchecked` never returns; `throw` here only satisfies the compiler's
                // flow check.
                throw rethrowUnchecked(e);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // The cast to `T` is erased, so nothing is checked at run time and the original
            // exception propagates as-is. `T` is inferred as an unchecked type at the call site,
            // so no `throws` clause is needed there.
            throw (T) thrown;
        }

    }

    /**
     * Orders messages by source site in natural `String` order, which is case-sensitive and
     * ascending; `getNotifications` reverses it afterwards.
     */
    public static final class NotificationComparator implements Comparator<MessageModel> {

        @Override
        public int compare(MessageModel o1, MessageModel o2) {
            return o1.getSourceSite().compareTo(o2.getSourceSite());
        }
    }

    /**
     * Orders videos by timestamp as text, not as numbers, so "1000" sorts before "999".
     */
    public static final class InspireVideoComparator implements Comparator<InspireVideoItem> {

        @Override
        public int compare(InspireVideoItem o1, InspireVideoItem o2) {
            return o1.getTimestamp().compareTo(o2.getTimestamp());
        }
    }

}
