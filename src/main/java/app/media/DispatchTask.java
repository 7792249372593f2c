package app.media;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

/**
 * Runs one load callback on the receiver, chosen by taskType.
 */
public final class DispatchTask implements Runnable {
    public final int taskType;
    public final MediaSourceEventListener.EventDispatcher arguments;
    public final MediaSourceEventListener receiver;
    public final LoadEventInfo info;
    public final MediaLoadData listener;

    public DispatchTask(MediaSourceEventListener.EventDispatcher arguments, MediaSourceEventListener receiver, LoadEventInfo info, MediaLoadData listener, int taskType) {
        this.taskType = taskType;
        this.arguments = arguments;
        this.receiver = receiver;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // 0 means started and 1 means completed. Any other value is reported as a cancel.
        switch (this.taskType) {
            case 0:
                this.receiver.onLoadStarted(this.arguments.windowIndex, this.arguments.mediaPeriodId, this.info, this.listener);
                return;
            case 1:
                this.receiver.onLoadCompleted(this.arguments.windowIndex, this.arguments.mediaPeriodId, this.info, this.listener);
                return;
            default:
                this.receiver.onLoadCanceled(this.arguments.windowIndex, this.arguments.mediaPeriodId, this.info, this.listener);
                return;
        }
    }
}
