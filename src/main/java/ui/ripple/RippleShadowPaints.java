/*
 * Keeps a Path, several Paints and three alpha variants of one base color. applyBaseColor
 * recomputes the variants and recolors shadowPaint.
 */
package ui.ripple;

import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

/** Paints and gradient colors derived from one base color. */
public final class RippleShadowPaints {
  public static final float[] shadow_positions = new float[] {0.0F, 0.0F, 0.5F, 1.0F};
  public static final float[] ripple_positions = new float[] {0.0F, 0.5F, 1.0F};
  /**
   * These arrays are static, so all instances share them; their lengths, 4 and 3, follow the
   * position arrays.
   */
  public static final int[] shadow_colors = new int[shadow_positions.length];
  public static final int[] ripple_colors = new int[ripple_positions.length];
  @NonNull public final android.graphics.Path path = new android.graphics.Path();
  @NonNull public final Paint clearPaint = new Paint();
  @NonNull public final Paint shadowPaint = new Paint();
  @NonNull public final Paint blurPaint;
  @NonNull public final Paint borderPaint;
  public int ambientAlphaColor;
  public int mediumAlphaColor;
  public int lowAlphaColor;

  public RippleShadowPaints() {
    // Runs before blurPaint and borderPaint are assigned, so applyBaseColor may touch only paints
    // made by field initializers.
    this.applyBaseColor(Color.BLACK);
    this.clearPaint.setColor(Color.TRANSPARENT);
    this.blurPaint = new Paint(Paint.DITHER_FLAG);
    this.blurPaint.setStyle(Paint.Style.FILL);
    // borderPaint copies blurPaint's flags and fill style at this point; later changes to
    // blurPaint do not reach it.
    this.borderPaint = new Paint(this.blurPaint);
  }

  public void applyBaseColor(int baseColor) {
    // The RGB is kept and only alpha is replaced: black becomes 0x44000000 here, 0x14000000 below,
    // and fully transparent for low.
    this.ambientAlphaColor = ColorUtils.setAlphaComponent(baseColor, 68);
    this.mediumAlphaColor = ColorUtils.setAlphaComponent(baseColor, 20);
    this.lowAlphaColor = ColorUtils.setAlphaComponent(baseColor, 0);
    this.shadowPaint.setColor(this.ambientAlphaColor);
  }
}
