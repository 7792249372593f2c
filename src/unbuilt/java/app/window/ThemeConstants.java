/*
 * Two static constants: scrimColor, computed once at class load from four components and a color
 * space, and defaultShape.
 */
package app.window;

import color.ColorSpaceConstants;

public abstract class ThemeConstants {

    public static final long scrimColor = androidx.compose.ui.graphics.a.a(0f, 0f, 0f, 0.3f, ColorSpaceConstants.DEFAULT_SPACE);

    public static final ParameterNameRenderer defaultShape = ParameterNameRenderer.DEFAULT;
}
