/*
 * Holds typed references for an item rooted at a ConstraintLayout with a title, subtitle, count
 * text and an ImageFilterView cover. It only stores what its constructor receives, and getRoot
 * returns the ConstraintLayout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final ImageFilterView cover;
    public final TextView count;

    public ConstraintItemBinding(ConstraintLayout rootView, TextView title, TextView subtitle, ImageFilterView cover, TextView count) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.cover = cover;
        this.count = count;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
