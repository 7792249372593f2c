/*
 * Static lookup from ExifOrientationPolicy ordinal to a case number for switch statements:
 * RESPECT_PERFORMANCE maps to 1, IGNORE to 2, RESPECT_ALL to 3, and any other ordinal stays 0.
 */
package app.imagepipeline;

import coil.decode.ExifOrientationPolicy;

public abstract class ExifOrientationSwitchMap {
    public static final int[] $SwitchMap$coil$decode$ExifOrientationPolicy;

    static {
        int[] is = new int[ExifOrientationPolicy.values().length];
        // Each assignment is guarded by NoSuchFieldError, so an enum lacking that constant leaves
        // its slot at 0 instead of failing class initialization.
        try {
            is[ExifOrientationPolicy.RESPECT_PERFORMANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ExifOrientationPolicy.IGNORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ExifOrientationPolicy.RESPECT_ALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$coil$decode$ExifOrientationPolicy = is;
    }
}
