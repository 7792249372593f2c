package app.ui.color;

import app.graphics.ColorValues;

import androidx.compose.runtime.P_2;
import androidx.media3.common.v_2;

public abstract class SelectionDefaults {
  public static final P_2 defaultSelectionState = v_2.m1(DefaultProviders.selection);
  public static final SelectionColors selectionColors;

  static {
    long selectionHandleColor = androidx.compose.ui.graphics.a.c(4282550004L);
    // The background is the handle color at 40% alpha.
    selectionColors = new SelectionColors(selectionHandleColor, ColorValues.withAlpha(selectionHandleColor, 0.4F));
  }
}
