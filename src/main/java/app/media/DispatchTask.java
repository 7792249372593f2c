package app.media;

/**
 * Runs one load callback on the receiver, chosen by taskType.
 */
public final class DispatchTask implements Runnable {
    public final int taskType;
    public final DispatchArguments arguments;
    public final LoadEventReceiver receiver;
    public final LoadInfo info;
    public final LoadData listener;

    public DispatchTask(DispatchArguments arguments, LoadEventReceiver receiver, LoadInfo info, LoadData listener, int taskType) {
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
                this.receiver.onLoadStarted(this.arguments.windowIndex, this.arguments.periodId, this.info, this.listener);
                return;
            case 1:
                this.receiver.onLoadCompleted(this.arguments.windowIndex, this.arguments.periodId, this.info, this.listener);
                return;
            default:
                this.receiver.onLoadCanceled(this.arguments.windowIndex, this.arguments.periodId, this.info, this.listener);
                return;
        }
    }
}
