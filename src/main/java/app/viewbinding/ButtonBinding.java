/*
 * View binding for a list item whose layout root is itself a MaterialButton.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mivatia.copymanga.R;

public final class ButtonBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialButton rootButton;
    public final MaterialButton button;

    /**
     * inflate passes the same button as both root and button; the int argument is not stored.
     */
    public ButtonBinding(MaterialButton rootButton, MaterialButton button, int ignored) {
        this.rootButton = rootButton;
        this.button = button;
    }

    public static ButtonBinding inflate(LayoutInflater inflater, RecyclerView parent) {
        // attachToRoot is false, so the parent only supplies layout params and the view is not
        // added to it here.
        View inflate = inflater.inflate(R.layout.item_button, parent, false);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout root is not a MaterialButton.
        MaterialButton materialButton = (MaterialButton) inflate;
        return new ButtonBinding(materialButton, materialButton, 0);
    }

    @Override
    public final View getRoot() {
        return this.rootButton;
    }

}
