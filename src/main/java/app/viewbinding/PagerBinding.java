/*
 * View binding for the comic pager layout: inflate builds the layout without a parent, casts its
 * root to FrameLayout and requires the PagerRecyclerView child with R.id.pager.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mivatia.copymanga.R;
import com.mivatia.module_book.ui.view.comic.rv.PagerRecyclerView;

public final class PagerBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final PagerRecyclerView pagerView;

    public PagerBinding(FrameLayout rootView, PagerRecyclerView pagerView) {
        this.rootView = rootView;
        this.pagerView = pagerView;
    }

    public static PagerBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_comic_pager, null, false);
        // The cast comes before the child lookup, so a wrong root type fails with
        // ClassCastException before any missing-view check.
        FrameLayout frameLayout = (FrameLayout) view;
        PagerRecyclerView pagerView = (PagerRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.pager);
        if (pagerView != null) {
            return new PagerBinding(frameLayout, pagerView);
        }
        // A missing pager child throws NullPointerException carrying the resource name of
        // R.id.pager.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pager)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
