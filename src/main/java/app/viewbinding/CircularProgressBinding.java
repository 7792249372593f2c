/*
 * Holds typed references to a view rooted at a ConstraintLayout with two circular progress
 * indicators, positive and negative buttons, a title and a message. It only stores the views its
 * constructor receives, and getRoot returns the ConstraintLayout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CircularProgressBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final CircularProgressIndicator primary;
    public final CircularProgressIndicator secondary;
    public final MaterialButton positive;
    public final MaterialButton negative;
    public final TextView title;
    public final TextView message;

    /**
     * The trailing int argument is ignored and not stored.
     */
    public CircularProgressBinding(ConstraintLayout rootView, CircularProgressIndicator primary, CircularProgressIndicator secondary, MaterialButton positive, MaterialButton negative, TextView title, TextView message, int ignored) {
        this.rootView = rootView;
        this.primary = primary;
        this.secondary = secondary;
        this.positive = positive;
        this.negative = negative;
        this.title = title;
        this.message = message;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
