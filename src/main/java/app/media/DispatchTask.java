/*
 * Packages one media3 load event so it can be posted as a Runnable. run passes the stored load
 * info and media data to the listener, together with the dispatcher's window index and media
 * period id.
 */
package app.media;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

/**
 * Runs one load callback on the listener, chosen by taskType.
 */
public final class DispatchTask implements Runnable {
    /**
     * 0 selects onLoadStarted and 1 selects onLoadCompleted. Every other value, including
     * negatives, falls through to onLoadCanceled.
     */
    public final int taskType;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public DispatchTask(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int taskType) {
        this.taskType = taskType;
        this.eventDispatcher = eventDispatcher;
        this.listener = listener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // The window index and period id are read from eventDispatcher when run executes,
                // not when the task is constructed.
                this.listener.onLoadStarted(this.eventDispatcher.windowIndex, this.eventDispatcher.mediaPeriodId, this.loadEventInfo, this.mediaLoadData);
                return;
            case 1:
                this.listener.onLoadCompleted(this.eventDispatcher.windowIndex, this.eventDispatcher.mediaPeriodId, this.loadEventInfo, this.mediaLoadData);
                return;
            default:
                this.listener.onLoadCanceled(this.eventDispatcher.windowIndex, this.eventDispatcher.mediaPeriodId, this.loadEventInfo, this.mediaLoadData);
                return;
        }
    }
}
