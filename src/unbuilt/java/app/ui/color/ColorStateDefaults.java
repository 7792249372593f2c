/*
 * Holds one shared static value, created once at class load by passing DefaultProviders.colorState
 * to v_2.m1.
 */
package app.ui.color;

import androidx.compose.runtime.P_2;
import androidx.media3.common.v_2;

public abstract class ColorStateDefaults {
  public static final P_2 defaultColorState = v_2.m1(DefaultProviders.colorState);
}
