/*
 * Bundles the handle and background colors used for text selection as packed long values. Equality
 * is decided by ColorValues.equalsColor, and the string form comes from ColorValues.toColorString.
 */
package app.ui.color;

import app.graphics.ColorValues;

public final class SelectionColors {

  /**
   * Color of the text selection handle.
   */
  public final long selectionHandleColor;

  /**
   * Color of the selection background.
   */
  public final long selectionBackgroundColor;

  public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
    this.selectionHandleColor = selectionHandleColor;
    this.selectionBackgroundColor = selectionBackgroundColor;
  }

  /**
   * Two instances are equal when both colors match under ColorValues.equalsColor; null and any
   * object that is not a SelectionColors are unequal.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    } else {
      if (!(o instanceof SelectionColors)) {
        return false;
      } else {
        SelectionColors other = (SelectionColors) o;
        if (!ColorValues.equalsColor(this.selectionHandleColor, other.selectionHandleColor)) {
          return false;
        } else {
          if (!ColorValues.equalsColor(this.selectionBackgroundColor, other.selectionBackgroundColor)) {
            return false;
          } else {
            return true;
          }
        }
      }
    }
  }

  /**
   * Combines the raw long values as the handle hash times 31 plus the background hash, so swapping
   * the two colors normally changes the result.
   */
  @Override
  public final int hashCode() {
    return Long.hashCode(this.selectionHandleColor) * 31
        + Long.hashCode(this.selectionBackgroundColor);
  }

  /**
   * Produces SelectionColors(selectionHandleColor=..., selectionBackgroundColor=...), with each
   * value formatted by ColorValues.toColorString.
   */
  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("SelectionColors(selectionHandleColor=");
    builder.append(ColorValues.toColorString(this.selectionHandleColor)).append(", selectionBackgroundColor=");
    builder.append((Object) ColorValues.toColorString(this.selectionBackgroundColor));
    builder.append(')');
    return builder.toString();
  }
}
