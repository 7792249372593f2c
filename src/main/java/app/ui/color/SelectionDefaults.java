/*
 * Provides selection defaults: a composition local whose default value comes from
 * ValueSupplier.Default, and one SelectionColors whose background is the handle color at 40
 * percent alpha.
 */
package app.ui.color;

import app.graphics.ColorValues;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.ColorKt;

public abstract class SelectionDefaults {
  /**
   * With structuralEqualityPolicy, readers are recomposed only when a newly provided value is
   * unequal by equals to the old one.
   */
  public static final ProvidableCompositionLocal defaultSelectionState = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), ValueSupplier.Default);
  public static final SelectionColors selectionColors;

  static {
    long selectionHandleColor = ColorKt.Color(4282550004L);
    selectionColors = new SelectionColors(selectionHandleColor, ColorValues.withAlpha(selectionHandleColor, 0.4F));
  }
}
