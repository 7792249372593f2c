package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mivatia.module_book.ui.view.comic.rv.PagerRecyclerView;

public final class PagerBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final PagerRecyclerView pagerView;

    public PagerBinding(FrameLayout rootView, PagerRecyclerView pagerView) {
        this.rootView = rootView;
        this.pagerView = pagerView;
    }

    /**
     * Inflated with no parent, so the root's XML layout parameters are not applied.
     */
    public static PagerBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(2131558459, null, false);
        // The root must be a FrameLayout, and it is cast before the pager lookup.
        FrameLayout frameLayout = (FrameLayout) view;
        PagerRecyclerView pagerView = (PagerRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362435);
        if (pagerView != null) {
            return new PagerBinding(frameLayout, pagerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362435)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
