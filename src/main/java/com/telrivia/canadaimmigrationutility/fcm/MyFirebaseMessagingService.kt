/*
 * Turns each incoming Firebase Cloud Messaging data message into a high-priority big-picture
 * notification that opens SplashActivity, and saves each refreshed token in preferences.
 * onMessageReceived hands the data map to showNotification. That method reads the title, type and
 * optional image URL, and fetches the picture through downloadBitmap, using the flag drawable as
 * fallback. On Android O and later it creates a fresh channel, then posts the notification. Every
 * message overwrites the fields, so between calls they hold the latest message's values.
 */
package com.telrivia.canadaimmigrationutility.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.text.Html
import android.util.Log
import androidx.core.app.NotificationCompat
import app.util.AppUtils
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.view.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MyFirebaseMessagingService : FirebaseMessagingService() {


    /**
     * Set from each message in showNotification and left holding the last message's values.
     */
    var messageTitle = ""
    var imageUrl: String? = ""
    private var notiType = ""
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var channelId = ""

    companion object {
        var logTag = "MyFirebaseMsgService"
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(logTag, "From : " + remoteMessage.from!!)
        Log.d(logTag, "Remote message : $remoteMessage")
        Log.d(logTag, "Data : " + remoteMessage.data)
        Log.d(logTag, "Notification : " + remoteMessage.data.toString())
        val map: Map<String, String> = remoteMessage.data
        showNotification(map)
    }

    fun showNotification(map: Map<String, String>) {
        try {
            val intent = Intent(this, SplashActivity::class.java)
            // Both messageTitle and noti_type are required: a missing key makes !! throw, the
            // catch at the end prints it, and nothing is posted.
            messageTitle = map["messageTitle"]!!
            notiType = map["noti_type"]!!
            // Whole seconds since the epoch, so messages usually get separate channels; for
            // example, 12,345,678 ms gives "12345", and messages within the same second share an
            // id.
            channelId = (System.currentTimeMillis() / 1000).toString()
            var detailUrl: String?
            // A message without an image shows the flag, not the previous message's picture.
            imageUrl = map["imageUrl"]
            if (map.containsKey("detailUrl")) {
                detailUrl = map["detailUrl"]!!
            }
            intent.putExtra("noti_type", notiType)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent whose noti_type extra is replaced by the latest message. From SDK 31 a
            // PendingIntent must also state its mutability, or getActivity throws.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0)
            )
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // downloadBitmap is skipped when the map has no imageUrl. It returns null when the
            // stream cannot be decoded, and both cases fall through to the flag.
            var bitmap = imageUrl?.let { downloadBitmap(it) }
            if (bitmap == null) {
                bitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.canadian_flag)
            }
            // Channels exist only from Android O, where a notification must name one; the same
            // channelId is given to the builder below, whose constructor sets no channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val notificationChannel = NotificationChannel(channelId, "CIT-News", importance)
                notificationManager!!.createNotificationChannel(notificationChannel)
            }
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            notificationBuilder =
                NotificationCompat.Builder(this)
            // Upper-cased in the default locale, so "news" becomes "NEWS", and used as both the
            // bold title and the expanded summary; the type and title are parsed as HTML.
            notiType = notiType.toUpperCase()
            notificationBuilder!!.setSmallIcon(notificationIcon)
                .setContentTitle(Html.fromHtml("<b>$notiType</b>"))
                .setContentText(Html.fromHtml("<b>$messageTitle</b>"))
                .setAutoCancel(true).setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
            notificationBuilder!!.setChannelId(channelId)
            notificationBuilder!!.color = resources.getColor(R.color.colorPrimary)
            notificationBuilder!!.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setBigContentTitle(messageTitle)
                    .setSummaryText(notiType)
            )
            // The fixed id 0 makes each new message replace the notification already shown instead
            // of stacking.
            notificationManager!!.notify(
                0,
                notificationBuilder!!.build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * API 21 and above get the ic_notification_icon drawable; older versions fall back to the
     * launcher mipmap.
     */
    val notificationIcon: Int
        get() {
            val useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            return if (useWhiteIcon) R.drawable.ic_notification_icon else R.mipmap.ic_launcher
        }

    /**
     * Stored under pref_fcm_token, the key CRSResultActivity reads when logging its SHARE event.
     */
    override fun onNewToken(refreshedToken: String) {
        AppUtils.utils.setPrefString("pref_fcm_token", refreshedToken)
        Log.d("FirebaseMessagingSer", "FCM token: $refreshedToken")
    }

    /**
     * Blocks while it connects and decodes; use closes the stream before disconnecting. An
     * IOException, including a malformed URL, yields the flag drawable, while a non-HTTP URL makes
     * the cast throw out to showNotification's catch.
     */
    fun downloadBitmap(imageUrl: String): Bitmap? {
        var linkUrl: URL? = null
        var img: Bitmap? = null
        try {
            linkUrl = URL(imageUrl)
            val urlConnection = linkUrl.openConnection() as HttpURLConnection
            urlConnection.doInput = true
            urlConnection.connect()
            img = urlConnection.inputStream.use { BitmapFactory.decodeStream(it) }
            urlConnection.disconnect()
        } catch (e: IOException) {
            e.printStackTrace()
            img = BitmapFactory.decodeResource(resources, R.drawable.canadian_flag)
        }
        return img
    }
}
