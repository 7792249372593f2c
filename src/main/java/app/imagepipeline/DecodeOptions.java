package app.imagepipeline;

public final class DecodeOptions {
    /**
     * The default is disabled with sample size 0, and the arguments go sampleSize first, then
     * enabled.
     */
    public static final DecodeOptions DEFAULT = new DecodeOptions(0, false);
    public final boolean enabled;
    public final int sampleSize;

    public DecodeOptions(int sampleSize, boolean enabled) {
        this.enabled = enabled;
        this.sampleSize = sampleSize;
    }
}
