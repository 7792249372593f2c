package app.media.buffer;

import C1.f_2;

public final class SampleBuffer extends f_2 {
    /**
     * Public and mutable; the constructor leaves it at zero.
     */
    public long endTimeUs;

    public SampleBuffer(int bufferType) {
        super(bufferType);
    }
}
