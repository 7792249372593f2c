package buffer;

/**
 * Adds nothing; its constructor still sets up PoolHolder.instance if absent.
 */
public final class DefaultBufferReader extends BufferReader {}
