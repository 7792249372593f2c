package buffer;

import pool.PoolHolder;

import java.nio.ByteBuffer;

public abstract class BufferReader {
    public int mark;
    public ByteBuffer data;
    public int offset;
    public int limit;

    public BufferReader() {
        // Lazily creates the shared instance on first use.
        if (PoolHolder.instance == null) {
            PoolHolder.instance = new PoolHolder(0, 0);
        }
    }

    /**
     * The offset is relative to this.offset; at or past limit it returns 0 without reading.
     */
    public final int readShort(int offset) {
        return offset < this.limit ? this.data.getShort(this.offset + offset) : 0;
    }
}
