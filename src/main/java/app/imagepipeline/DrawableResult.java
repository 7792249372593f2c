package app.imagepipeline;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableResult {
    public final boolean cached;
    public final Drawable drawable;

    public DrawableResult(BitmapDrawable drawable, boolean cached) {
        this.drawable = drawable;
        this.cached = cached;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DrawableResult) {
            DrawableResult other2 = (DrawableResult) other;
            // Both the drawables and the cached flag must match.
            if (java.util.Objects.equals(this.drawable, other2.drawable) && this.cached == other2.cached) {
                return true;
            }
        }
        return false;
    }

    /**
     * Computes drawable hash * 31 + cached hash. For example, hash 2 with cached true gives 62 +
     * 1231 = 1293. A null drawable throws here.
     */
    public final int hashCode() {
        int hashCode;
        int hashCode2 = this.drawable.hashCode() * 31;
        hashCode = Boolean.hashCode(this.cached);
        return hashCode2 + hashCode;
    }
}
