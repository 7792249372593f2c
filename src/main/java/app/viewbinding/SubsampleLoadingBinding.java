/*
 * View binding for a loading item that holds a progress indicator, loading text, retry button and
 * a SubsamplingScaleImageView inside a FrameLayout root. inflate creates the layout with the
 * RecyclerView as parent but without attaching it, then checks the children in a fixed order. It
 * keeps the current id in i, so the single throw at the end names the first child not found.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mivatia.copymanga.R;

public final class SubsampleLoadingBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final CircularProgressIndicator progress;
    public final TextView loadingText;
    public final MaterialButton retry;
    public final SubsamplingScaleImageView image;

    /**
     * Parameter order root, loadingText, image, retry, progress matches SubsampleImageBinding's
     * constructor, not this class's field order.
     */
    public SubsampleLoadingBinding(FrameLayout rootView, TextView loadingText, SubsamplingScaleImageView image, MaterialButton retry, CircularProgressIndicator progress) {
        this.rootView = rootView;
        this.progress = progress;
        this.loadingText = loadingText;
        this.retry = retry;
        this.image = image;
    }

    /**
     * Inflates without attaching, then requires progress, loadingText and retry, then the image.
     */
    public static SubsampleLoadingBinding inflate(LayoutInflater inflater, RecyclerView recyclerView) {
        View view = inflater.inflate(R.layout.item_subsample_loading, recyclerView, false);
        // R.id.loading is the progress indicator; the text uses R.id.loading_text.
        int i = R.id.loading;
        CircularProgressIndicator progress =
            (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (progress != null) {
            i = R.id.loading_text;
            TextView loadingText =
                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (loadingText != null) {
                i = R.id.retry;
                MaterialButton retry =
                    (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (retry != null) {
                    // The root is cast after the first three children are found but before the
                    // image lookup, so a non-FrameLayout root fails with ClassCastException ahead
                    // of a missing image.
                    FrameLayout root = (FrameLayout) view;
                    // The image id here is R.id.subsampling_image, unlike R.id.image in
                    // SubsampleImageBinding.
                    i = R.id.subsampling_image;
                    SubsamplingScaleImageView image =
                        (SubsamplingScaleImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (image != null) {
                        return new SubsampleLoadingBinding(root, loadingText, image, retry, progress);
                    }
                }
            }
        }
        // For example, if progress and loadingText are found but retry is not, i equals R.id.retry
        // and the message reports that name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
