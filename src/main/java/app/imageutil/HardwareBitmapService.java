package app.imageutil;

import coil.size.Size;

/**
 * Whether Coil may decode into hardware bitmaps: on a worker thread (while the process has file
 * descriptors to spare), and on the main thread for a request of the given size.
 */
public interface HardwareBitmapService {
    boolean allowHardwareWorkerThread();

    boolean allowHardwareMainThread(Size size);
}
