/*
 * Adds a live text filter to the dropdown menu. After the base setup, initView wires the search
 * field so that each query change replaces the adapter's displayed rows with the source items
 * containing the text, ignoring case. A blank query restores the full source. Filtering only
 * changes the shown data, so listSelected is kept and single picks still report their index in the
 * full source. Closing clears the query, which resets the filter for the next open.
 */
package com.quatezo.tracking.utils.widget.menu.dropdown

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.eltavio.gsht.R
import com.quatezo.tracking.utils.extension.toVisible

class MenuDropDownViewWithSearch : MenuDropDownView {

    /**
     * These have no initializers because initView runs from the base constructor before this
     * class's initializers, and an initializer would overwrite the values set there.
     */
    private lateinit var searchView: SearchView
    private lateinit var rlSearchView: View

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun initView() {
        super.initView()
        searchView = contentView.findViewById(R.id.searchView)
        rlSearchView = contentView.findViewById(com.quatezo.tracking.R.id.rlSearchView)

        val textSearch: EditText = searchView.findViewById(com.quatezo.tracking.R.id.search_src_text)
        textSearch.setTextColor(
            ContextCompat.getColor(
                context,
                com.quatezo.tracking.R.color.text_color_primary
            )
        )

        // Expands the field at once so it stays an inline input, then clears focus so it does not
        // start focused.
        searchView.onActionViewExpanded()
        searchView.clearFocus()

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra, because filtering already happens on each change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.trim().isEmpty()) {
                    menuAdapter.setList(menuAdapter.source)
                } else {
                    // For example, the query "ab" keeps "Cab" and "ABC" from source.
                    val sourceFilter = menuAdapter.source.filter {
                        it.contains(newText, true)
                    }
                    menuAdapter.setList(sourceFilter)
                }
                return true
            }
        })

        rlSearchView.toVisible()
    }


    override fun close() {
        super.close()
        // Clearing the query after super.close() resets the filter for the next open.
        searchView.setQuery("", false)
        searchView.clearFocus()
    }

}
