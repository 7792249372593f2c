package app.imageutil;

import coil.size.Size;

/**
 * Admission checks before caching: one for the cache as a whole, one for a request's size
 * settings.
 */
public interface CacheGate {
    boolean hasCacheRoom();

    boolean isWithinLimit(Size imageSettings);
}
