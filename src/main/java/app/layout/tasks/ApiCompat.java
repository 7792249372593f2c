/*
 * Static helpers that each wrap a single platform call on a BottomAppBar, a text layout builder or
 * window parameters. Each of these platform calls needs API level 28, so callers must only reach
 * them on such devices.
 */
package app.layout.tasks;

import android.graphics.Color;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.WindowManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ApiCompat {
    public static void resetSpotShadowColor(final BottomAppBar bottomAppBar) {
        // A fully transparent color, so the spot shadow is not drawn.
        bottomAppBar.setOutlineSpotShadowColor(Color.TRANSPARENT);
    }

    public static PrecomputedText.Params.Builder createTextParamsBuilder(final TextPaint paint) {
        // Returns a new builder seeded from the given paint; nothing else is set on it here.
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void buildTextParams(final PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void setLineSpacingFromFallbacks(final StaticLayout.Builder builder, final boolean useLineSpacingFromFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }

    public static void enableDisplayCutoutLayout(final WindowManager.LayoutParams params) {
        // SHORT_EDGES lets the window's content extend into a display cutout on the short edges of
        // the screen.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void resetAmbientShadowColor(final BottomAppBar bottomAppBar) {
        // A fully transparent color, so the ambient shadow is not drawn.
        bottomAppBar.setOutlineAmbientShadowColor(Color.TRANSPARENT);
    }
}
