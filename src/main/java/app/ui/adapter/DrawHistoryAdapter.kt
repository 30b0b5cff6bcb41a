/*
 * Shows a list of DrawItem records in a RecyclerView, one row per item. onCreateViewHolder
 * inflates the row layout and DrawViewHolder looks up its five text views once, then
 * onBindViewHolder copies the fields of the item at a position into them. The list is kept by
 * reference, and its size is read on each call.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telrivia.canadaimmigrationutility.R
import com.telrivia.canadaimmigrationutility.customui.CustomFontTextView
import app.model.DrawItem

class DrawHistoryAdapter(activity: FragmentActivity?, private val drawList: java.util.ArrayList<DrawItem>) : RecyclerView.Adapter<DrawHistoryAdapter.DrawViewHolder>() {


    override fun getItemCount(): Int {
        return drawList.size
    }

    override fun onBindViewHolder(holder: DrawViewHolder, position: Int) {
        // If any line in this block throws, the error is only printed, and the fields after it
        // keep whatever a recycled row showed before.
        try {
            val drawItem = drawList[position]
            holder.tvDrawNumber.text = drawItem.drawNo
            // The count is joined after a fixed label, so 3000 shows as "Invitation : 3000".
            holder.tvDrawInvitation.text = "Invitation : " + drawItem.invitations
            holder.tvDrawScore.text = drawItem.score
            holder.tvDrawDate.text = drawItem.date
            holder.tvDrawName.text = drawItem.drawName
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_crs_draw_history, parent, false)
        return DrawViewHolder(view)
    }

    inner class DrawViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvDrawNumber: CustomFontTextView= view.findViewById(R.id.tvDrawNumber)
        var tvDrawInvitation: CustomFontTextView= view.findViewById(R.id.tvDrawInvitation)
        var tvDrawScore: CustomFontTextView= view.findViewById(R.id.tvDrawScore)
        var tvDrawDate: CustomFontTextView= view.findViewById(R.id.tvDrawDate)
        var tvDrawName: CustomFontTextView= view.findViewById(R.id.tvDrawName)


    }

}
