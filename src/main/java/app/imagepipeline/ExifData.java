package app.imagepipeline;

public final class ExifData {
    /**
     * The default is not flipped with rotation 0, and the arguments go rotationDegrees first, then
     * isFlipped.
     */
    public static final ExifData NONE = new ExifData(0, false);
    public final boolean isFlipped;
    public final int rotationDegrees;

    public ExifData(int rotationDegrees, boolean isFlipped) {
        this.isFlipped = isFlipped;
        this.rotationDegrees = rotationDegrees;
    }
}
