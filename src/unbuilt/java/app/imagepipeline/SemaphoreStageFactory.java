/*
 * Builds SemaphoreStage objects, handing each one the same SemaphoreImpl, sized by the
 * constructor's permits count, and the same EXIF orientation policy, so every stage from one
 * factory shares a single permit pool.
 */
package app.imagepipeline;

import coil.decode.ExifOrientationPolicy;

import kotlinx.coroutines.sync.SemaphoreImpl;
import kotlinx.coroutines.sync.SemaphoreKt;

public final class SemaphoreStageFactory implements StageFactory {
    public final ExifOrientationPolicy exifPolicy;
    public final SemaphoreImpl semaphore;

    public SemaphoreStageFactory(int permits, ExifOrientationPolicy exifPolicy) {
        this.exifPolicy = exifPolicy;
        int i = SemaphoreKt.a;
        // The second argument 0 means no permits start out acquired.
        this.semaphore = new SemaphoreImpl(permits, 0);
    }

    @Override
    public final Stage create(V2.n_2 request, b3.n_2 mappedData, R2.j_2 options) {
        return new SemaphoreStage(request.a, mappedData, this.semaphore, this.exifPolicy);
    }

    /**
     * Any two instances compare equal regardless of permits or policy, and hashCode uses the class
     * hash to stay consistent with that.
     */
    public final boolean equals(Object obj) {
        return obj instanceof SemaphoreStageFactory;
    }

    public final int hashCode() {
        return SemaphoreStageFactory.class.hashCode();
    }
}
