package app.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.customui.CustomFontTextView
import com.telrivia.canadaimmigrationutility.view.WebViewActivity
import app.model.NocItem

/**
 * nocList is replaced, not changed in place, by updateItems.
 */
class NocAdapter(private val activity: FragmentActivity?, private var nocList: ArrayList<NocItem>) : RecyclerView.Adapter<NocAdapter.NocViewHolder>() {
    private var savedList: ArrayList<NocItem>? = null
    private var displayedList: ArrayList<NocItem>? = null
    override fun getItemCount(): Int {
        return nocList.size
    }

    override fun onBindViewHolder(holder: NocViewHolder, position: Int) {
        try {
            val item = nocList[position]
            holder.tvNOCLevel.text = item.nocLevel
            holder.tvNOCName.text = item.nocName
            holder.tvNOCCode.text = item.nocCode
            // The row keeps its item in the tag, so the click handler always uses the item from
            // the latest bind.
            holder.llMain.tag = item
            holder.llMain.setOnClickListener {
                val noc = it.tag as NocItem
                val intent = Intent(activity, WebViewActivity::class.java)
                // Every row opens the same page. Only the title and the NOC code extras change
                // from row to row.
                intent.putExtra("intent_key_web_view_url", "https://noc.esdc.gc.ca/English/noc/Profile.aspx")
                intent.putExtra("intent_key_web_view_title", noc.nocName)
                intent.putExtra("intent_key_noc_code", noc.nocCode)
                activity?.startActivity(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The items are copied into a new list, so later changes to nocItems do not reach the
     * adapter. The whole list is then redrawn.
     */
    fun updateItems(nocItems: List<NocItem>) {
        nocList = ArrayList()
        nocList.addAll(nocItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NocAdapter.NocViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_noc, parent, false)
        return NocViewHolder(view)
    }

    inner class NocViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvNOCLevel: CustomFontTextView = view.findViewById(R.id.tvNOCLevel)
        var tvNOCName: CustomFontTextView = view.findViewById(R.id.tvNOCName)
        var tvNOCCode: CustomFontTextView = view.findViewById(R.id.tvNOCCode)
        var llMain: LinearLayout = view.findViewById(R.id.llMain)

        /**
         * This runs each time a holder is created. Both fields then point to whatever list
         * nocList is at that moment; they are not copies. After updateItems, they keep the old
         * list until another holder is created.
         */
        init {
            // Keep references to the current item list
            savedList = nocList

            displayedList = nocList
        }

    }

}
