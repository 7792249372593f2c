/*
 * Inflates the text-and-button dialog layout into a binding with a ConstraintLayout root, a button
 * and a content view. inflate checks four children in a fixed order: button, divider, first
 * divider text and second divider text. It requires all four but keeps only the button and the
 * second text as content. The second constructor lets a caller supply a RecyclerView as content
 * instead.
 */
package app.binding.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBinding;

import com.mivatia.copymanga.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBindings;

public final class DividerBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final MaterialButton button;

    /**
     * Typed as View so both constructors can fill it: a TextView from inflate, or a RecyclerView
     * from the second constructor. Callers must cast it to the right type.
     */
    public final View content;

    public DividerBinding(ConstraintLayout root, MaterialButton button, TextView content) {
        this.root = root;
        this.button = button;
        this.content = content;
    }

    /**
     * Sets the same fields as the TextView constructor; only the runtime type of content differs,
     * and no field records which constructor was used.
     */
    public DividerBinding(ConstraintLayout root, MaterialButton button, RecyclerView content) {
        this.root = root;
        this.button = button;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DividerBinding inflate(LayoutInflater inflater) {
        // layout resource id
        View rootView = inflater.inflate(R.layout.dialog_text_button, null, false);

        // id is reassigned before each lookup, so when a lookup fails, the throw at the end names
        // exactly that view.
        int id = R.id.button;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {

            id = R.id.divider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {

                id = R.id.divider_text_first;
                TextView dividerTextFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (dividerTextFirst != null) {

                    id = R.id.divider_text_second;
                    TextView dividerTextSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (dividerTextSecond != null) {
                        // The cast requires the layout's root element to be a ConstraintLayout.
                        return new DividerBinding((ConstraintLayout) rootView, button, dividerTextSecond);
                    }
                }
            }
        }

        // Reached only when a lookup returned null, and id still holds that failed id. For
        // example, if the button is found but the divider is missing, id is R.id.divider.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
