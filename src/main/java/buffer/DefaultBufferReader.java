package buffer;

/**
 * Adds nothing; its constructor still sets up the shared Utf8 default if absent.
 */
public final class DefaultBufferReader extends BufferReader {}
