/*
 * View binding for a list item whose FrameLayout root wraps a MaterialButton. inflate creates it
 * with the RecyclerView's layout params, without attaching it, and requires the R.id.button child.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mivatia.copymanga.R;

public final class FrameButtonBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final MaterialButton button;

    /**
     * The trailing int argument is ignored and not stored.
     */
    public FrameButtonBinding(FrameLayout rootView, MaterialButton button, int ignored) {
        this.rootView = rootView;
        this.button = button;
    }

    public static FrameButtonBinding inflate(LayoutInflater inflater, RecyclerView view) {
        View view2 = inflater.inflate(R.layout.item_frame_button, view, false);
        // The id is kept in i so the same value names the view in the error message.
        int i = R.id.button;
        MaterialButton button =
            (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view2, i);
        if (button != null) {
            // The root is cast to FrameLayout only after the button is found, and a different root
            // type throws ClassCastException.
            return new FrameButtonBinding((FrameLayout) view2, button, 0);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
