package app.imageutil;

import coil.decode.ExifOrientationPolicy;

/**
 * Fixed image-loader settings, as Coil's defaults: a file's last-modified time in its memory cache
 * key, the network observer and cache headers on, four BitmapFactory decodes at a time, and the
 * RESPECT_PERFORMANCE EXIF orientation policy.
 */
public final class ImageLoaderOptions {
    public final boolean addLastModifiedToFileCacheKey = true;
    public final boolean networkObserverEnabled = true;
    public final boolean respectCacheHeaders = true;
    public final int bitmapFactoryMaxParallelism = 4;
    public final ExifOrientationPolicy exifOrientationPolicy;

    public ImageLoaderOptions() {
        this.exifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE;
    }
}
