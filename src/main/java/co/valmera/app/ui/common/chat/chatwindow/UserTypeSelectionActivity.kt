/*
 * Shows user types from a string-array resource in two lists over one selection map owned here: a
 * checkbox list capped at five rows and a full option list. As listener and gate of both adapters,
 * the activity hands out the map and keeps selection and multi-select on. Whenever a tap in one
 * list changes the map, it redraws the other list.
 */
package co.valmera.app.ui.common.chat.chatwindow

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.R
import co.valmera.app.data.model.chatV2.filters.UserType
import co.valmera.app.ui.base.BaseActivity

/**
 * Launcher screen: the checkbox list and the option list of user types over one selection map,
 * each redrawn when the other changes it.
 */
class UserTypeSelectionActivity : BaseActivity(), UserTypeFilterAdapter.SelectionListener,
    UserTypeCheckboxAdapter.CheckChangeListener, UserTypeCheckboxAdapter.SelectionGate {

    private val selectedTypes = HashMap<Int, UserType>()
    private lateinit var checkboxAdapter: UserTypeCheckboxAdapter
    private lateinit var filterAdapter: UserTypeFilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_type_selection)
        // Ids are array indices, so an id equals its row position in both lists.
        val userTypes = resources.getStringArray(R.array.user_types).mapIndexed { id, name -> UserType(id, name) }
        checkboxAdapter = UserTypeCheckboxAdapter(this, userTypes, 5, false, this, this)
        checkboxAdapter.setSelectedUsers(selectedTypes)
        filterAdapter = UserTypeFilterAdapter(this, userTypes, this)
        findViewById<RecyclerView>(R.id.rv_user_type_checkboxes).adapter = checkboxAdapter
        findViewById<RecyclerView>(R.id.rv_user_type_options).adapter = filterAdapter
    }

    override fun getSelectedTypes(): HashMap<Int, UserType> = selectedTypes

    override fun isMultiSelectEnabled(): Boolean = true

    override fun isSelectionEnabled(): Boolean = true

    /**
     * The option tap has already changed the shared map, so only the checkbox rows need redrawing.
     */
    override fun updateSelection(position: Int, isSelected: Boolean) = checkboxAdapter.notifyDataSetChanged()

    override fun onCheckChanged(position: Int, visibleLimit: Int, checked: Boolean) = filterAdapter.notifyDataSetChanged()
}
