/*
 * Shows user types as checkbox rows backed by a map of selected types, keyed by type id, which the
 * owner can replace through setSelectedUsers. A tap on a row's container first asks the
 * SelectionGate. If the gate allows it, the tap adds the type to the map or removes it, reports
 * the new state to the CheckChangeListener and rebinds that row. Binding sets each checkbox only
 * from the map.
 */
package co.valmera.app.ui.common.chat.chatwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import co.valmera.app.R
import co.valmera.app.data.model.chatV2.filters.UserType

class UserTypeCheckboxAdapter(
    private val context: Context,
    private val userTypes: List<UserType>,
    private val visibleLimit: Int, private val showAll: Boolean,
    private val checkChangeListener: CheckChangeListener,
    var selectionGate: SelectionGate
) : RecyclerView.Adapter<UserTypeCheckboxAdapter.CheckboxViewHolder>() {

    /**
     * A row is checked exactly when its UserType.id is a key here. setSelectedUsers stores the
     * caller's map reference, so later taps change that same map.
     */
    private var selectedUsers:HashMap<Int,UserType> = HashMap()

    fun setSelectedUsers(selectedUsers: HashMap<Int, UserType>){
        this.selectedUsers = selectedUsers
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter_checkbox, parent, false)
        return CheckboxViewHolder(view)
    }

    /**
     * When showAll is false, the row count is capped at a fixed 5 whatever visibleLimit is. For
     * example, 8 types show 5 rows and 3 types show 3. visibleLimit is only passed on to the
     * listener.
     */
    override fun getItemCount(): Int = if (showAll) userTypes.size else minOf(userTypes.size, 5)

    override fun onBindViewHolder(holder: CheckboxViewHolder, position: Int) {
        holder.filterName.text = userTypes[position].name
        holder.checkBox.isChecked = selectedUsers[userTypes[position].id]!=null
    }

    inner class CheckboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val filterName: TextView = itemView.findViewById(R.id.filter_name)
        val checkBox: CheckBox = itemView.findViewById(R.id.filter_checkbox)
        private val rootLayout: LinearLayout = itemView.findViewById(R.id.root_ll)

        init {
            ButterKnife.bind(this, itemView)

            rootLayout.setOnClickListener {
                toggleRow(this@UserTypeCheckboxAdapter, this, it)
            }
        }

        // Toggles the clicked row's selection when the gate allows it and reports the change.
        private fun toggleRow(typeCheckboxAdapter: UserTypeCheckboxAdapter, holder: CheckboxViewHolder, view:View){
            if (typeCheckboxAdapter.selectionGate.isSelectionEnabled()){
                // The checkbox state, which was set from the map at bind time, decides whether
                // this tap deselects or selects.
                if (holder.checkBox.isChecked){
                    typeCheckboxAdapter.selectedUsers.remove(typeCheckboxAdapter.userTypes[holder.adapterPosition].id)
                    typeCheckboxAdapter.checkChangeListener.onCheckChanged(holder.adapterPosition,typeCheckboxAdapter.visibleLimit,false)
                }else{
                    typeCheckboxAdapter.selectedUsers.put(typeCheckboxAdapter.userTypes[holder.adapterPosition].id,typeCheckboxAdapter.userTypes[holder.adapterPosition])
                    typeCheckboxAdapter.checkChangeListener.onCheckChanged(holder.adapterPosition,typeCheckboxAdapter.visibleLimit,true)
                }
                // The checkbox is not toggled directly. Rebinding this row reads the changed map
                // and updates it.
                typeCheckboxAdapter.notifyItemChanged(holder.adapterPosition)
            }

        }
    }

    /**
     * Receives the row position, the adapter's visibleLimit and the row's new checked state.
     */
    interface CheckChangeListener {
        fun onCheckChanged(position: Int, visibleLimit: Int, checked: Boolean)
    }

    interface SelectionGate{
        fun isSelectionEnabled():Boolean
    }
}
