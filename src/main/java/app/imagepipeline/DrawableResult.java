package app.imagepipeline;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableResult {
    public final boolean isSampled;
    public final Drawable drawable;

    public DrawableResult(BitmapDrawable drawable, boolean isSampled) {
        this.drawable = drawable;
        this.isSampled = isSampled;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DrawableResult) {
            DrawableResult other2 = (DrawableResult) other;
            // Both the drawables and the isSampled flag must match.
            if (java.util.Objects.equals(this.drawable, other2.drawable) && this.isSampled == other2.isSampled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Computes drawable hash * 31 + isSampled hash. For example, hash 2 with isSampled true gives
     * 62 + 1231 = 1293. A null drawable throws here.
     */
    public final int hashCode() {
        return this.drawable.hashCode() * 31 + Boolean.hashCode(this.isSampled);
    }
}
