/*
 * Inflates the search fragment layout and collects six views: the ConstraintLayout root, a
 * ViewStub, a tap-scroll RecyclerView, a SmartRefreshLayout, a material SearchView and a toolbar.
 * inflate looks up each child in a fixed order. It builds the binding only when all five children
 * exist and otherwise throws NullPointerException naming the first missing one.
 */
package app.binding.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ViewBinding;

import com.mivatia.copymanga.R;
import com.mivatia.mangax.copymanga.ui.view.BaseTapScrollRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.search.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class SearchBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * A ViewStub is a placeholder until it is inflated. This field keeps the stub itself, not the
     * layout it later becomes.
     */
    public final ViewStub stub;

    public final BaseTapScrollRecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final SearchView searchView;

    public final MaterialToolbar toolbar;

    public SearchBinding(ConstraintLayout root, ViewStub stub, BaseTapScrollRecyclerView recyclerView, SmartRefreshLayout refreshLayout, SearchView searchView, MaterialToolbar toolbar) {
        this.root = root;
        this.stub = stub;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The layout is inflated with a null parent and attach set to false, so the caller must add
     * getRoot to its container.
     */
    public static SearchBinding inflate(LayoutInflater inflater) {
        // layout resource id
        View rootView = inflater.inflate(R.layout.fragment_search, null, false);

        // Lookups run in this order: stub, recycler view, refresh layout, search view, toolbar.
        // Each one reassigns id, so the failure message names the first child missing in that
        // order.
        int id = R.id.stub;
        ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
        if (stub != null) {

            id = R.id.recycler_view;
            BaseTapScrollRecyclerView recyclerView = (BaseTapScrollRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {

                id = R.id.refresh_layout;
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {

                    id = R.id.search_view;
                    SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
                    if (searchView != null) {

                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // The cast requires the layout's root element to be a
                            // ConstraintLayout.
                            return new SearchBinding((ConstraintLayout) rootView, stub, recyclerView, refreshLayout, searchView, toolbar);
                        }
                    }
                }
            }
        }

        // For example, if the stub and recycler view are found but the refresh layout is missing,
        // id stays R.id.refresh_layout. getResourceName then turns it into its package-qualified
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
