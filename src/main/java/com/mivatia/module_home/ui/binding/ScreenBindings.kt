/*
 * Builds the search and list screen bindings by hand. Each function inflates its layout detached
 * and attaches it only when asked. It then looks up every child view by id through need, so a
 * layout lacking a view fails at once with that id's resource name.
 */
package com.mivatia.module_home.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.search.SearchView
import com.mivatia.copymanga.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import ui.binding.ListScreenBinding
import ui.binding.SearchScreenBinding

/** Finds the view [id] under [root], or throws naming the missing id (as generated bindings do). */
private fun <T : View> View.need(id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** Inflates the search screen (layout home_search_screen) into a [SearchScreenBinding]. */
fun inflateSearchScreen(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SearchScreenBinding {
    // Inflating with attachToRoot false returns the layout's own root view, which the
    // ConstraintLayout cast below needs, since with true inflate would return parent instead.
    val root = inflater.inflate(R.layout.home_search_screen, parent, false)
    // With a null parent, attach true leaves the view unattached instead of failing.
    if (attach) parent?.addView(root)
    return SearchScreenBinding(
        root as ConstraintLayout,
        root.need<ViewStub>(R.id.stub),
        root.need<ComposeView>(R.id.compose_view),
        root.need<SmartRefreshLayout>(R.id.refresh_layout),
        root.need<RecyclerView>(R.id.list),
        root.need<MaterialToolbar>(R.id.toolbar),
        root.need<SearchView>(R.id.search_view)
    )
}

/** Inflates a list screen (layout home_list_screen) into a [ListScreenBinding]. */
fun inflateListScreen(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ListScreenBinding {
    // Works like the search screen, but the views are passed in ListScreenBinding's constructor
    // order, with the list before the refresh layout.
    val root = inflater.inflate(R.layout.home_list_screen, parent, false)
    if (attach) parent?.addView(root)
    return ListScreenBinding(
        root as ConstraintLayout,
        root.need<ViewStub>(R.id.stub),
        root.need<RecyclerView>(R.id.list),
        root.need<SmartRefreshLayout>(R.id.refresh_layout),
        root.need<TextView>(R.id.empty_text),
        root.need<MaterialToolbar>(R.id.toolbar)
    )
}
