/*
 * Binds the animatable image target to a single ImageView, which the parent's setDrawable and
 * updateAnimation reach through the imageView field; getDrawable and getView expose that same view
 * to the loader.
 */
package app.image.loader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

public final class ImageViewTarget extends AnimatableImageTarget {

    public final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Equality depends only on the wrapped ImageView, compared with Objects.equals. hashCode uses that
     * view's hash.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof ImageViewTarget) {
            ImageView anotherImageView = ((ImageViewTarget) obj).imageView;

            if (Objects.equals(this.imageView, anotherImageView)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if built with a null view, while equals tolerates null
        // through Objects.equals.
        return imageView.hashCode();
    }

    @Override
    public final Drawable getDrawable() {
        return imageView.getDrawable();
    }

    @Override
    public final View getView() {
        return imageView;
    }
}
