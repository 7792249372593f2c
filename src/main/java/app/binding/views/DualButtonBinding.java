/*
 * Pairs two MaterialButtons with no container. getRoot returns firstButton, so secondButton is
 * reached only through its own field.
 */
package app.binding.views;

import android.view.View;

import app.binding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DualButtonBinding implements ViewBinding {
    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    /// Constructor
    public DualButtonBinding(MaterialButton firstButton, MaterialButton secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public View getRoot() {
        return firstButton;
    }
}
