/*
 * Implements an overlay dropdown menu. initView inflates the list and starts the view fully
 * transparent. configureDataMenu must run before any tap or forceItemSelect, because it creates
 * the lateinit menuAdapter. onMenuToggle switches between the open and close animations. Taps
 * update the adapter's listSelected, push a title to pairWithView and report to delegate, and
 * stateDelegate hears each actual open or close. Single-select mode closes after a tap;
 * multiple-select mode toggles items and stays open.
 */
package com.quatezo.tracking.utils.widget.menu.dropdown

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatezo.tracking.R
import com.quatezo.tracking.utils.extension.addSeparator

open class MenuDropDownView : LinearLayout, MenuHandleOutAction {

    protected lateinit var contentView: View
    protected lateinit var menuRV: RecyclerView
    protected lateinit var menuAdapter: MenuDropDownAdapter
    var delegate: MenuDropDownViewDelegate? = null
    private var isMultipleSelect = false
    var pairWithView: PairTitleWithMenuProtocol? = null
    var stateDelegate: MenuDropDownStateChangeDelegate? = null

    /**
     * Starts true to match the view starting at alpha 0; open and close return early when the menu
     * is already in the requested state.
     */
    private var isClosed = true

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    protected open fun initView() {
        orientation = VERTICAL
        contentView =
            LayoutInflater.from(context).inflate(R.layout.layout_menu_dropdrown_view, this, true)

        setBackgroundColor(Color.parseColor("#15000000"))
        menuRV = contentView.findViewById(com.eltavio.gsht.R.id.rvMenu)
        menuRV.layoutManager = LinearLayoutManager(context)
        menuRV.addSeparator(context)

        // Clicks that reach this container close the menu.
        this.setOnClickListener {
            close()
        }

        // Starts fully transparent to match isClosed; open fades it in.
        alpha = 0f

    }

    /**
     * Builds a new adapter from source on each call, so earlier selections are dropped; a
     * positionSelected outside source, such as -1, starts with nothing selected.
     */
    open fun configureDataMenu(positionSelected: Int, source: List<String>, isMultipleSelect: Boolean) {
        this.isMultipleSelect = isMultipleSelect
        val listSelected = mutableListOf<String>()
        if (positionSelected in source.indices) {
            listSelected.add(source[positionSelected])
        }

        menuAdapter =
            MenuDropDownAdapter(listSelected = listSelected, source = source)
        menuAdapter.setOnItemClickListener { _, _, position ->
            if (isMultipleSelect) {
                // Looks for the tapped value in listSelected; null means it is not selected yet,
                // so the tap adds it, otherwise removes it. For example, with listSelected [A],
                // tapping A finds index 0 and empties the list.
                val positionForRemove = menuAdapter.listSelected.withIndex().firstOrNull {
                    it.value == menuAdapter.getItem(position)
                }?.index
                if (positionForRemove == null) {
                    menuAdapter.listSelected.add(menuAdapter.getItem(position))
                } else {
                    menuAdapter.listSelected.removeAt(positionForRemove)
                }

                // Redraws every row because any row's check mark may change, then the title shows
                // the new count and delegate receives the live list.
                menuAdapter.notifyDataSetChanged()
                callBackUpdateTitleWithMultipleSelect()
                delegate?.onMenuItemsSelected(menuAdapter.listSelected)
            } else {
                val item = menuAdapter.getItem(position)
                // Replaces the single selected value held in slot 0.
                menuAdapter.listSelected[0] = item
                menuAdapter.notifyDataSetChanged()
                pairWithView?.onUpdateTitle(item)

                // Report the position in the full source, not in the (possibly filtered) list
                val index = menuAdapter.source.withIndex().firstOrNull {
                    // Matches by value, so with duplicate strings the index of the first
                    // occurrence is reported; if no match is found, ?: 0 reports the first item.
                    it.value == item
                }?.index ?: 0

                delegate?.onMenuItemSelected(index)

                close()
            }
        }

        // Initial title is the selected item's text; in multiple-select mode with no valid
        // position it is the count, 0. Single-select mode with no position leaves the title
        // unchanged.
        if (positionSelected in source.indices) {
            pairWithView?.onUpdateTitle(source[positionSelected])
        } else {
            if (isMultipleSelect) callBackUpdateTitleWithMultipleSelect()
        }

        menuRV.adapter = menuAdapter
    }

    /**
     * Accepts value only if it is among the rows shown now in data, which search may have
     * filtered; otherwise nothing changes. Replaces any earlier selection in either mode and does
     * not notify delegate.
     */
    fun forceItemSelect(value: String) {
        val foundItem = menuAdapter.data.firstOrNull {
            it == value
        }
        foundItem?.let { item ->
            menuAdapter.listSelected.clear()
            menuAdapter.listSelected.add(value)
            menuAdapter.notifyDataSetChanged()
            pairWithView?.onUpdateTitle(item)
        }
    }

    /**
     * The multiple-select title is the formatted count of selected values, not their names.
     */
    private fun callBackUpdateTitleWithMultipleSelect() {
        val title = context.getString(
            R.string.TotalSelectedVehicle,
            menuAdapter.listSelected.size
        )
        pairWithView?.onUpdateTitle(title)
    }

    /**
     * Picks the direction from isClosed.
     */
    override fun onMenuToggle() {
        if (isClosed) {
            open()
        } else {
            close()
        }
    }

    /**
     * Notifies stateDelegate before animating. The list slides up 500 px and fades while the whole
     * view fades, and the view becomes GONE only when the 200 ms fade ends.
     */
    protected open fun close() {
        if (isClosed) {
            return
        }
        isClosed = true
        stateDelegate?.onMenuDidChangedState(true)

        val menuRv = findViewById<RecyclerView>(R.id.rvMenu)
        menuRv.animate().translationY(-500f).setDuration(200).alpha(0.0f)
        animate().setDuration(200).alpha(0.0f).withEndAction {
            visibility = View.GONE
        }
    }

    /**
     * The view becomes VISIBLE before the fade so the animation can be seen; the list slides back
     * to translation 0 from where close left it.
     */
    protected open fun open() {
        if (!isClosed) {
            return
        }

        isClosed = false
        stateDelegate?.onMenuDidChangedState(false)
        visibility = View.VISIBLE
        val menuRv = findViewById<RecyclerView>(R.id.rvMenu)
        menuRv.animate().translationY(0f).setDuration(200).alpha(1.0f)
        animate().setDuration(200).alpha(1.0f)
    }
}
