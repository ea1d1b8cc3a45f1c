/*
 * Robolectric tests that lay the two user-type adapters out in real RecyclerViews, tap rows, and
 * check the shared map, the drawn rows and the callback order. One object is listener and gate for
 * both adapters, returning the test's map and logging callbacks. The last test runs the launcher
 * to show that each list follows the other.
 */
package co.valmera.app.ui.common.chat.chatwindow

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.R
import co.valmera.app.data.model.chatV2.filters.UserType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserTypeListsTest {

    /**
     * setup() drives the bare activity to resumed, so it can host the views each test lays out.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Seven types, ids 0 to 6, two more than the five-row checkbox limit.
     */
    private val types = (0..6).map { UserType(it, "Type $it") }
    /**
     * JUnit builds a fresh instance per test, so each test starts with only type 1 selected.
     */
    private val selected = hashMapOf(1 to types[1])
    /**
     * Checkbox callbacks log as "position limit checked" and option callbacks as "position
     * selected", in call order.
     */
    private val calls = ArrayList<String>()
    /**
     * One flag answers both the selection gate and the multi-select check, so false turns both
     * lists off.
     */
    private var enabled = true
    private val listener = object : UserTypeFilterAdapter.SelectionListener,
        UserTypeCheckboxAdapter.CheckChangeListener, UserTypeCheckboxAdapter.SelectionGate {
        override fun getSelectedTypes() = selected
        override fun isMultiSelectEnabled() = enabled
        override fun isSelectionEnabled() = enabled
        override fun updateSelection(position: Int, isSelected: Boolean) {
            calls.add("$position $isSelected")
        }
        override fun onCheckChanged(position: Int, visibleLimit: Int, checked: Boolean) {
            calls.add("$position $visibleLimit $checked")
        }
    }

    private fun checkboxes(userTypes: List<UserType> = types, showAll: Boolean = false) =
        UserTypeCheckboxAdapter(activity, userTypes, 5, showAll, listener, listener).apply { setSelectedUsers(selected) }

    // Shows the adapter in a real RecyclerView and lays it out.
    private fun show(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        activity.setContentView(this)
        idle()
    }

    // RecyclerView redraws on its next layout pass.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The cast throws if no holder is bound at that position, for example a row not yet laid out.
     */
    private fun RecyclerView.box(i: Int) = findViewHolderForAdapterPosition(i) as UserTypeCheckboxAdapter.CheckboxViewHolder
    private fun RecyclerView.option(i: Int) = findViewHolderForAdapterPosition(i) as UserTypeFilterAdapter.OptionViewHolder

    /**
     * Highlighted means blue text on a light-blue outlined background; otherwise grey text on a
     * white one.
     */
    private fun RecyclerView.assertHighlighted(i: Int, highlighted: Boolean) {
        assertEquals(Color.parseColor(if (highlighted) "#009AE0" else "#999999"), option(i).label.currentTextColor)
        assertEquals(if (highlighted) R.drawable.shape_rectangle_filled_lightblue_outline_blue_r6
            else R.drawable.shape_rectangle_filled_white_outline_gray_r6, shadowOf(option(i).layout.background).createdFromResId)
    }

    @Test
    fun checkboxRowTapTogglesTheSharedMap() {
        val list = show(checkboxes())
        // There are seven types but only five rows, the limit passed in checkboxes().
        assertEquals(5, list.childCount)
        assertEquals("Type 0", list.box(0).filterName.text.toString())
        assertTrue(list.box(1).checkBox.isChecked)

        list.box(0).itemView.performClick()
        list.box(1).itemView.performClick()
        // Lets the pending layout run so the holders re-bind from the map before their state is
        // read.
        idle()
        assertEquals(setOf(0), selected.keys)
        assertTrue(list.box(0).checkBox.isChecked)
        assertFalse(list.box(1).checkBox.isChecked)
        // The tap on 0 adds it and the tap on 1 removes the preselected type, each reporting the
        // limit of 5.
        assertEquals(listOf("0 5 true", "1 5 false"), calls)
    }

    @Test
    fun atMostFiveCheckboxRowsUnlessShowAll() {
        assertEquals(3, checkboxes(types.take(3)).itemCount)
        assertEquals(7, checkboxes(showAll = true).itemCount)
    }

    @Test
    fun optionTapTogglesTheListenersMapAndRedrawsEveryRow() {
        val list = show(UserTypeFilterAdapter(activity, types, listener))
        assertEquals("Type 0", list.option(0).label.text.toString())
        list.assertHighlighted(1, true)

        // Each option tap redraws every row, so the test idles before fetching the next holder.
        list.option(0).label.performClick()
        idle()
        list.option(1).label.performClick()
        idle()
        assertEquals(setOf(0), selected.keys)
        list.assertHighlighted(0, true)
        list.assertHighlighted(1, false)
        assertEquals(listOf("0 true", "1 false"), calls)
    }

    @Test
    fun tapsChangeNothingWhileTheGateOrMultiSelectIsOff() {
        enabled = false
        val boxes = show(checkboxes())
        boxes.box(0).itemView.performClick()
        idle()
        assertFalse(boxes.box(0).checkBox.isChecked)
        val options = show(UserTypeFilterAdapter(activity, types, listener))
        options.option(0).label.performClick()
        idle()
        options.assertHighlighted(0, false)
        assertEquals(setOf(1), selected.keys)
        assertTrue(calls.isEmpty())
    }

    @Test
    fun launcherJoinsBothListsOverOneSelection() {
        val app = Robolectric.buildActivity(UserTypeSelectionActivity::class.java).setup().get()
        val boxes = app.findViewById<RecyclerView>(R.id.rv_user_type_checkboxes)
        val options = app.findViewById<RecyclerView>(R.id.rv_user_type_options)
        assertEquals(5, boxes.adapter!!.itemCount)
        assertEquals(7, options.adapter!!.itemCount)

        // An option tap goes through updateSelection, which redraws the checkbox list from the
        // shared map.
        options.option(2).label.performClick()
        idle()
        assertTrue(boxes.box(2).checkBox.isChecked)

        // The reverse path: onCheckChanged redraws the option list, which drops the highlight.
        boxes.box(2).itemView.performClick()
        idle()
        assertFalse(app.getSelectedTypes().containsKey(2))
        options.assertHighlighted(2, false)
    }
}
