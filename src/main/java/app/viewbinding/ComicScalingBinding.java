/*
 * View binding for the comic scaling layout: inflate builds the layout with no parent, casts the
 * root to ComicScalingFrame and looks up the required ComicRecyclerView child by R.id.list.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import com.mivatia.copymanga.R;
import com.mivatia.module_book.ui.view.comic.rv.ComicRecyclerView;
import com.mivatia.module_book.ui.view.comic.rv.ComicScalingFrame;

public final class ComicScalingBinding implements androidx.viewbinding.ViewBinding {
    public final ComicScalingFrame rootView;
    public final ComicRecyclerView recyclerView;

    public ComicScalingBinding(ComicScalingFrame rootView, ComicRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static ComicScalingBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's XML layout attributes produce no LayoutParams until it is
        // added to a container.
        View view = inflater.inflate(R.layout.view_comic_scaling, null, false);
        ComicScalingFrame comicScalingFrame = (ComicScalingFrame) view;
        ComicRecyclerView recyclerView = (ComicRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.list);
        if (recyclerView != null) {
            return new ComicScalingBinding(comicScalingFrame, recyclerView);
        }
        // A missing list child raises NullPointerException whose message ends with the full
        // resource name of R.id.list.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.list)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
