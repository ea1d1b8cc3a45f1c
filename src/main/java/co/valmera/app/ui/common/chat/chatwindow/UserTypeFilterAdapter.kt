/*
 * Renders user types as tappable chips whose highlight follows a selection map owned by the
 * SelectionListener, not by the adapter. Each bind reads getSelectedTypes() to pick blue or gray
 * colors and a matching background. When isMultiSelectEnabled() allows it, a tap flips the item's
 * presence in that same map, reports the result through updateSelection and redraws every row.
 */
package co.valmera.app.ui.common.chat.chatwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.R
import co.valmera.app.data.model.chatV2.filters.UserType
import co.valmera.app.utils.ViewStyleUtils

class UserTypeFilterAdapter(
    var context: Context,
    var items: List<UserType>,
    var selectionListener: SelectionListener
) : RecyclerView.Adapter<UserTypeFilterAdapter.OptionViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_appdownloads_filter, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items.get(position)
        holder.label.text = item.name


        // Membership is checked by UserType.id. Taps only persist if getSelectedTypes returns the
        // same mutable map on each call.
        if (selectionListener.getSelectedTypes().containsKey(item.id)) {
            ViewStyleUtils.setColors(holder.label, "#009AE0", "#009AE0")
            holder.layout.background = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_filled_lightblue_outline_blue_r6)
        } else {
            ViewStyleUtils.setColors(holder.label, "#999999", "#999999")
            holder.layout.background = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_filled_white_outline_gray_r6)
        }

        // The listener sits on the label rather than the row layout. It captures the position from
        // bind time and is attached again on every bind.
        holder.label.setOnClickListener(View.OnClickListener {
            if (selectionListener.isMultiSelectEnabled()){
                if (selectionListener.getSelectedTypes().containsKey(item.id)){
                    selectionListener.getSelectedTypes().remove(item.id)
                }else{
                    selectionListener.getSelectedTypes().put(item.id,items.get(position))
                }

                // The state is read back from the map after the flip. For example, an id that was
                // absent before the tap reports true.
                selectionListener.updateSelection(position,selectionListener.getSelectedTypes().containsKey(item.id))
                // A full refresh recomputes every row's colors from the map, not just this row's.
                notifyDataSetChanged()
            }
        })
    }

     class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.ll_appDownloads_option)
        val label: TextView = itemView.findViewById(R.id.tv_option_text)
    }

    interface SelectionListener {
        fun getSelectedTypes():HashMap<Int,UserType>
        fun isMultiSelectEnabled():Boolean
        fun updateSelection(position:Int,isSelected:Boolean)
    }
}
