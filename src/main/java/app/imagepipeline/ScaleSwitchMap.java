/*
 * Static lookup from coil Scale ordinal to switch case numbers: FILL maps to 1, FIT to 2, and
 * unlisted ordinals stay 0.
 */
package app.imagepipeline;

import coil.size.Scale;

public abstract class ScaleSwitchMap {
    public static final int[] $SwitchMap$coil$size$Scale;

    static {
        int[] is = new int[Scale.values().length];
        try {
            is[Scale.FILL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Scale.FIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$coil$size$Scale = is;
    }
}
