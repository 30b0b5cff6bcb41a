/*
 * Binds each InspireVideoItem in videoList to one row of the adapter_news_list layout: the title,
 * a relative time built from the item's timestamp, and a thumbnail loaded from imageUrl. Tapping
 * the thumbnail first logs an INSPIRATION_DETAIL analytics event carrying the stored FCM token. It
 * then opens the item's detailUrl, trying the YouTube watch screen first and then any app that can
 * view the link. The activity passed in supplies the context for the time text and starts both
 * view intents.
 */
package app.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telrivia.canadaimmigrationutility.CanadaImmigrationUtilityApplication
import com.telrivia.canadaimmigrationutility.R
import com.facebook.drawee.view.SimpleDraweeView
import app.model.InspireVideoItem
import app.util.AppUtils

/**
 * Lists inspiration videos. The layout is shared with message rows, but source and play icon are
 * always hidden here.
 */
class InspireVideoAdapter(private val activity: FragmentActivity?, private val videoList: ArrayList<InspireVideoItem>) : RecyclerView.Adapter<InspireVideoAdapter.InspireVideoViewHolder>() {


    override fun getItemCount(): Int {
        return videoList.size
    }

    /**
     * The steps run in order inside one try, so an exception stops binding at the step that threw.
     * The exception is only printed, and RecyclerView still shows the row.
     */
    override fun onBindViewHolder(holder: InspireVideoViewHolder, position: Int) {
        try {
            val videoItem = videoList[position]
            holder.tvNewsTitle.text = videoItem.messageTitle
            holder.llNewsSource.visibility=View.GONE
            // A timestamp that is not a whole number leaves the time empty. A null activity
            // throws at !!, which is caught below, so the image and its click listener are not
            // bound for that row.
            holder.tvNewsTimestamp.setText(AppUtils.utils.timeAgo(videoItem.timestamp.toLongOrNull() ?: 0L,activity!!.applicationContext))
            // setImageURI on the drawee view hands the URI to Fresco, which fetches and shows the
            // image, so Fresco must already be initialized by the application class.
            val uri = Uri.parse(videoItem.imageUrl)
            holder.ivFeedImage.setImageURI(uri)
            // The listener reads the item from the tag, and every bind resets the tag, so a
            // recycled view opens the item it now shows.
            holder.ivFeedImage.tag = videoItem
            // The analytics event is logged before the video is opened. Its timestamp is in whole
            // seconds, e.g. 1700000000123 ms becomes "1700000000".
            holder.ivFeedImage.setOnClickListener { view ->
                val params = Bundle()
                params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""))
                params.putString("timestamp", "" + System.currentTimeMillis() / 1000)
                // firebaseAnalytics stays null until the application's onCreate has run; the safe
                // call then skips logging, but the video is still opened.
                CanadaImmigrationUtilityApplication.firebaseAnalytics?.logEvent("INSPIRATION_DETAIL", params)
                val item = view.tag as InspireVideoItem
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(item.detailUrl)
                    // This targets the YouTube watch screen directly. If that app is missing,
                    // startActivity throws ActivityNotFoundException and the plain view intent
                    // below is used instead.
                    intent.setClassName("com.google.android.youtube", "com.google.android.youtube.WatchActivity")
                    // With a null activity the safe call starts nothing and throws nothing, so the
                    // fallback below is not tried either.
                    activity?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Youtube is not installed.Will be opened in other available apps
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.detailUrl))
                        activity?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // When no app can view the URL at all, the tap ends here with only the
                        // printed trace.
                        e.printStackTrace()
                    }
                }
            }
            holder.ivPlay.visibility = View.GONE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InspireVideoAdapter.InspireVideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_news_list, parent, false)
        return InspireVideoViewHolder(view)
    }

    /**
     * The views are looked up once, when the holder is created, and reused on every bind of a
     * recycled row.
     */
    inner class InspireVideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvNewsTitle: TextView = view.findViewById(R.id.tvNewsTitle)
        var tvNewsSourceSite: TextView = view.findViewById(R.id.tvNewsSourceSite)
        var tvNewsTimestamp: TextView = view.findViewById(R.id.tvNewsTimestamp)
        var ivFeedImage: SimpleDraweeView = view.findViewById(R.id.ivNewsImage)
        var ivPlay: ImageView = view.findViewById(R.id.ivPlay)
        var llNewsSource: LinearLayout = view.findViewById(R.id.llNewsSource)
        var bannerContainer: LinearLayout = view.findViewById(R.id.banner_container)


    }

}
