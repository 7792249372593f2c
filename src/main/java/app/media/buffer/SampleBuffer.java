/*
 * Decoder input buffer with an extra endTimeUs field alongside the inherited sample data.
 */
package app.media.buffer;

import androidx.media3.decoder.DecoderInputBuffer;

public final class SampleBuffer extends DecoderInputBuffer {
    public long endTimeUs;

    public SampleBuffer(int bufferType) {
        super(bufferType);
    }
}
