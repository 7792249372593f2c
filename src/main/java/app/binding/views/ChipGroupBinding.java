/*
 * Inflates the chip-group layout and wraps its LinearLayout root and its ChipGroup child. inflate
 * is the factory that builds the binding, and it fails at once if the chip group is absent.
 */
package app.binding.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.ViewBinding;

import com.mivatia.copymanga.R;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;

public final class ChipGroupBinding implements ViewBinding {

    public final LinearLayout root;

    public final ChipGroup chipGroup;

    public ChipGroupBinding(LinearLayout root, ChipGroup chipGroup) {
        this.root = root;
        this.chipGroup = chipGroup;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The layout is inflated with no parent and attach set to false, so the caller must add
     * getRoot to a container itself.
     */
    public static ChipGroupBinding inflate(LayoutInflater inflater) {
        // layout resource id
        View rootView = inflater.inflate(R.layout.view_chip_group, null, false);
        int id = R.id.chip_group;
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
        // A missing child throws NullPointerException with the resource name of the id, so a
        // layout that lacks chip_group fails here instead of later.
        if (chipGroup == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException.
        return new ChipGroupBinding((LinearLayout) rootView, chipGroup);
    }
}
