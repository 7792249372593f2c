package app.imageutil;

import coil.decode.ExifOrientationPolicy;

/**
 * Fixed decode settings: three flags on, limit 4, and Coil's RESPECT_PERFORMANCE EXIF orientation
 * policy.
 */
public final class DecodeOptions {
    public final boolean firstEnabled = true;
    public final boolean secondEnabled = true;
    public final boolean thirdEnabled = true;
    public final int limit = 4;
    public final ExifOrientationPolicy exifOrientationPolicy;

    public DecodeOptions() {
        ExifOrientationPolicy performance = ExifOrientationPolicy.RESPECT_PERFORMANCE;
        this.exifOrientationPolicy = performance;
    }
}
