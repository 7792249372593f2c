/*
 * Holds one animation segment: a start and end value, the frames where it begins and ends, and
 * either one interpolator or separate x and y ones. getStartProgress and getEndProgress map those
 * frames to fractions of the composition's frame range and cache each result in startProgress and
 * endProgress. getEndProgress calls getStartProgress itself, so a caller may ask for either one
 * first. Without a composition, progress is fixed at 0 to 1, so a keyframe made from a single
 * value or a gradient pair covers the whole range.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientColor;

public class Keyframe {
    public final LottieComposition composition;
    public final Object startValue;
    public Object endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    /**
     * Not final and may be null; getEndProgress reads it only on its first call with a
     * composition, so a later change does not alter the cached end progress.
     */
    public Float endFrame;
    public float startValueFloat = -3.9876458E06F;
    public float endValueFloat = -3.9876458E06F;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;
    // Float.MIN_VALUE marks a progress value that has not been computed yet
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF controlPoint1 = null;
    public PointF controlPoint2 = null;

    /**
     * Constant keyframe: start and end are the same object, with no composition and no
     * interpolator, so progress always spans 0 to 1.
     */
    public Keyframe(Object obj) {
        this.composition = null;
        this.startValue = obj;
        this.endValue = obj;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    //构造器
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    //构造器
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * Takes all three interpolators at once; any of them may be null.
     */
    public Keyframe(LottieComposition composition, PointF startValue, PointF endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Gradient pair with no composition and no interpolator, so its progress is 0 to 1.
     */
    public Keyframe(GradientColor startValue, GradientColor endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * The value is not clamped: a startFrame before the composition's start gives a negative
     * result.
     */
    public final float getStartProgress() {
        LottieComposition composition = this.composition;
        // With no composition there is no frame range to map onto, so the keyframe starts at 0.
        if (composition == null) {
            return 0.0f;
        }
        // Computed once; later calls return the cached value.
        if (this.startProgress == Float.MIN_VALUE) {
            float compositionStart = composition.getStartFrame();
            // Maps startFrame onto the composition's start..end frame range. With frames 0..100 and
            // startFrame=25 the result is 0.25.
            this.startProgress = (this.startFrame - compositionStart) / (composition.getEndFrame() - compositionStart);
        }
        return this.startProgress;
    }

    public final float getEndProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            // A null endFrame means the keyframe runs to the end, and 1 is cached so this branch
            // is taken only once.
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
                return 1.0f;
            }
            // End progress is start progress plus the keyframe's length as a fraction of the
            // range. With frames 0..100, startFrame=25 and endFrame=75 this gives 0.25 + 0.5 = 0.75.
            this.endProgress = ((this.endFrame - this.startFrame) / (composition.getEndFrame() - composition.getStartFrame())) + getStartProgress();
        }
        return this.endProgress;
    }

    /**
     * True only when none of the three interpolators is set.
     */
    public final boolean hasNoInterpolator() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    /**
     * Leaves out xInterpolator and yInterpolator.
     */
    public final String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
