/*
 * Base reader over a ByteBuffer window that starts at offset; constructing any subclass first
 * calls Utf8.getDefault.
 */
package buffer;

import androidx.emoji2.text.flatbuffer.Utf8;

import java.nio.ByteBuffer;

public abstract class BufferReader {
    public int mark;
    public ByteBuffer data;
    public int offset;
    public int limit;

    public BufferReader() {
        // Lazily creates the shared instance on first use.
        Utf8.getDefault();
    }

    /**
     * Relative offsets at or past limit return 0 without touching the buffer.
     */
    public final int readShort(int offset) {
        return offset < this.limit ? this.data.getShort(this.offset + offset) : 0;
    }
}
