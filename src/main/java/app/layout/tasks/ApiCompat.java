package app.layout.tasks;

import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.WindowManager;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Each method makes one call on a platform or Material object, so callers can keep these newer
 * APIs in one place.
 */
public abstract class ApiCompat {
    public static void resetSpotShadowColor(final BottomAppBar bottomAppBar) {
        // A color of 0 is fully transparent, so the spot shadow is not drawn.
        bottomAppBar.setOutlineSpotShadowColor(0);
    }

    public static PrecomputedText.Params.Builder createTextParamsBuilder(final TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void buildTextParams(final PrecomputedText.Params.Builder params) {
        params.build();
    }

    public static void setLineSpacingFromFallbacks(final StaticLayout.Builder layout, final boolean mUseLineSpacingFromFallbacks) {
        layout.setUseLineSpacingFromFallbacks(mUseLineSpacingFromFallbacks);
    }

    public static void enableDisplayCutoutLayout(final WindowManager.LayoutParams window) {
        // A value of 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        window.layoutInDisplayCutoutMode = 1;
    }

    public static void resetAmbientShadowColor(final BottomAppBar bottomAppBar) {
        // A color of 0 is fully transparent, so the ambient shadow is not drawn.
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }
}
