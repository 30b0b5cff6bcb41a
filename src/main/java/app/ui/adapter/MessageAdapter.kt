/*
 * Shows a feed of MessageModel items in a RecyclerView, where notiType decides how each row looks
 * and what a tap does. onCreateViewHolder inflates the row and MessageViewHolder looks up its
 * views once. onBindViewHolder fills them in and sets two click listeners. A tap on the image
 * opens the item's detailUrl and logs an analytics event, and a tap on the title opens a share
 * chooser. Each listener reads its item from the tag of the view that was tapped, so the tags must
 * be set on every bind, before any tap.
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
import app.model.MessageModel
import app.util.AppUtils

class MessageAdapter(private val activity: FragmentActivity?, private val messageList: ArrayList<MessageModel>) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    override fun getItemCount(): Int {
        return messageList.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        try {
            val messageItem = messageList[position]
            holder.tvNewsTitle.text = messageItem.messageTitle
            // Visibility is set in both branches because holders are reused, and a row that last
            // showed news would otherwise keep its source line.
            if(messageItem.notiType=="news"){
                holder.llNewsSource.visibility=View.VISIBLE
                holder.tvNewsSourceSite.text = messageItem.sourceSite
            }else{
                holder.llNewsSource.visibility=View.GONE
            }
            // A non-numeric timestamp leaves the time empty. A null activity aborts the rest of
            // this bind through the catch below.
            holder.tvNewsTimestamp.setText(AppUtils.utils.timeAgo(messageItem.timestamp.toLongOrNull() ?: 0L,activity!!.applicationContext))
            val uri = Uri.parse(messageItem.imageUrl)
            holder.ivFeedImage.setImageURI(uri)
            // Both tags are set again on each bind, so the tag read in a listener is always the
            // item bound at that moment.
            holder.ivFeedImage.tag = messageItem
            holder.llNewsTitle.tag=messageItem
            holder.ivFeedImage.setOnClickListener { view ->
                val params = Bundle()
                params.putString("FCM_TOKEN", AppUtils.utils.getPrefString("pref_fcm_token", ""))
                // Milliseconds are divided down to whole seconds, so 5999 ms is sent as "5".
                params.putString("timestamp", "" + System.currentTimeMillis() / 1000)
                val item = view.tag as MessageModel

                // Any type other than "news" takes the video branch, even if it is not "video".
                if(messageItem.notiType=="news"){
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.detailUrl))
                        activity?.startActivity(intent)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    // The event is logged whether or not an activity was started; when the
                    // analytics object is null, nothing is logged.
                    CanadaImmigrationUtilityApplication.firebaseAnalytics?.logEvent("NEWS_DETAIL", params)

                }else{
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(item.detailUrl)
                        // The intent is pinned to one app's activity. If that app is missing, the
                        // fallback below sends the same URL to any handler.
                        intent.setClassName("com.google.android.youtube", "com.google.android.youtube.WatchActivity")
                        activity?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // Youtube is not installed.Will be opened in other available apps
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.detailUrl))
                            activity?.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    CanadaImmigrationUtilityApplication.firebaseAnalytics?.logEvent("VIDEO_DETAIL", params)

                }
            }

            holder.llNewsTitle.setOnClickListener { view ->
                val item = view.tag as MessageModel
                // The text is the title, then the URL, then a blank line and a fixed promotion
                // with a store link.
                val sharingText=item.messageTitle+"\n"+item.detailUrl+"\n" +"\nDownload *Canada Immigration Utility* app now for latest news and videos related to Canada immigration!  \n" +
                        "https://play.google.com/store/apps/details?id=com.telrivia.canadaimmigrationutility"
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, sharingText)
                // With no activity, a tap does nothing.
                if(activity!=null){
                    activity.startActivity(Intent.createChooser(sendIntent, "Share via"))
                }
            }
            // Only "video" shows the play icon, so a row of another type has neither the source
            // line nor the icon.
            if(messageItem.notiType=="video")
            {
                holder.ivPlay.visibility=View.VISIBLE
                // SRC_IN keeps the icon's shape and paints it in colorPrimary.
                holder.ivPlay.setColorFilter(activity.getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN)
            }else{
                holder.ivPlay.visibility=View.GONE

            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_news_list, parent, false)
        return MessageViewHolder(view)
    }

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvNewsTitle: TextView = view.findViewById(R.id.tvNewsTitle)
        var tvNewsSourceSite: TextView= view.findViewById(R.id.tvNewsSourceSite)
        var tvNewsTimestamp: TextView = view.findViewById(R.id.tvNewsTimestamp)
        var ivFeedImage: SimpleDraweeView = view.findViewById(R.id.ivNewsImage)
        var ivPlay: ImageView = view.findViewById(R.id.ivPlay)
        var llNewsSource: LinearLayout= view.findViewById(R.id.llNewsSource)
        var bannerContainer: LinearLayout = view.findViewById(R.id.banner_container)
        var llNewsTitle: LinearLayout = view.findViewById(R.id.llNewsTitle)


    }

}
