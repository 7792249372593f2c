package app.image.loader;

import T5.d_2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewTarget extends AnimatableImageTarget {

    public final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Equality depends only on the wrapped ImageView, compared with d_2.s. hashCode uses that
     * view's hash.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean areSameInstance;

        areSameInstance = this == obj;

        if (areSameInstance) {
            return true;
        }

        if (obj instanceof ImageViewTarget) {
            ImageView anotherImageView = ((ImageViewTarget) obj).imageView;

            if (d_2.s(this.imageView, anotherImageView)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return imageView.hashCode();
    }

    /**
     * Returns whatever the view currently shows, which may be null.
     */
    @Override
    public final Drawable q() {
        return imageView.getDrawable();
    }
}
