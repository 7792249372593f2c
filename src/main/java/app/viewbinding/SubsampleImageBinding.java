/*
 * View binding for a list item that shows a SubsamplingScaleImageView with a circular progress
 * indicator, loading text and retry button over a FrameLayout root. inflate creates the layout
 * with the RecyclerView as parent but without attaching it, then looks up each required child. The
 * first child not found stops the chain and produces one NullPointerException naming that child's
 * id. The constructor takes its views in a different order from the field declarations.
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

public final class SubsampleImageBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final SubsamplingScaleImageView image;
    public final CircularProgressIndicator progress;
    public final TextView loadingText;
    public final MaterialButton retry;

    /**
     * Parameter order is root, loadingText, image, retry, progress, which differs from the field
     * order, so the call in inflate must match it.
     */
    public SubsampleImageBinding(FrameLayout rootView, TextView loadingText, SubsamplingScaleImageView image, MaterialButton retry, CircularProgressIndicator progress) {
        this.rootView = rootView;
        this.image = image;
        this.progress = progress;
        this.loadingText = loadingText;
        this.retry = retry;
    }

    /**
     * Inflates without attaching to the list, then requires each child in order: image, progress,
     * loadingText, retry.
     */
    public static SubsampleImageBinding inflate(LayoutInflater inflater, RecyclerView recyclerView) {
        View view = inflater.inflate(R.layout.item_subsample_image, recyclerView, false);
        // i always holds the id of the child being looked up, so when a lookup returns null the
        // throw at the end reports exactly that id.
        int i = R.id.image;
        SubsamplingScaleImageView image =
            (SubsamplingScaleImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (image != null) {
            // R.id.loading binds the progress indicator; the text uses R.id.loading_text.
            i = R.id.loading;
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
                        // The root is cast to FrameLayout only once all four children are found.
                        return new SubsampleImageBinding((FrameLayout) view, loadingText, image, retry, progress);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if image exists but progress does
        // not, i is R.id.loading and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
