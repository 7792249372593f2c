/*
 * Draws a text label centered in its bounds on top of what the superclass draws, with scale, text
 * alpha and arrow settings held in public fields. getHorizontalOffset works out how far to slide
 * the drawable so it stays inside frame, adjusted by screenOffsetX and margin. draw translates the
 * canvas by that amount, while createEdgeTreatment shifts the arrow by the opposite amount,
 * clamped to the width. When hasArrow is set, onBoundsChange rebuilds the shape with that
 * treatment on every bounds change. The intrinsic size comes from the text plus padding, bounded
 * below by minWidth and minHeight.
 */
package t5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import androidx.appcompat.widget.b1_2;

import com.google.android.material.internal.A;
import com.google.android.material.internal.B_2;

import l5.d_2;

import o5.g_2;
import o5.i_2;
import o5.j_2;
import o5.m_2;

public final class a extends i_2 implements A {
    public static final int DEFAULT_INSET = 0;
    public final Context context;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final B_2 textHelper = new B_2(this);
    public final b1_2 changeListener = new b1_2(3, this);
    public final Rect frame = new Rect();
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Vertical scale pivot as a fraction of the bounds' height; the horizontal pivot is always the
     * center.
     */
    public float pivotY = 0.5f;
    /**
     * Fraction from 0 to 1, multiplied by 255 in draw; it is applied only when a text appearance
     * is set.
     */
    public float textAlpha = 1.0f;
    public CharSequence text;
    public int padding;
    public int minWidth;
    public int minHeight;
    public int margin;
    public boolean hasArrow;
    public int arrowSize;
    public int screenOffsetX;

    public a(Context context, int styleRes) {
        super(context, null, 0, styleRes);
        this.context = context;
        // The paint takes the display density, and centered alignment makes drawText treat
        // bounds.centerX() as the middle of the text.
        TextPaint textPaint = this.textHelper.a;
        textPaint.density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // Horizontal shift that keeps the drawable inside the frame, or 0 when it already fits
    public final float getHorizontalOffset() {
        Rect rect = this.frame;
        int offset;
        // Right overflow is checked first. With frame.right 100, bounds.right 110, screenOffsetX 0
        // and margin 4, this gives 100 - 110 - 0 - 4 = -14, so the drawable moves 14 left.
        if (rect.right - getBounds().right - this.screenOffsetX - this.margin < 0) {
            offset = rect.right - getBounds().right - this.screenOffsetX - this.margin;
        } else {
            // Only a positive left-side value shifts right. With frame.left 0, bounds.left -10 and
            // margin 4, it is 14; zero or below means the drawable fits, so 0 is returned.
            if (rect.left - getBounds().left - this.screenOffsetX + this.margin <= 0) {
                return 0.0f;
            }
            offset = rect.left - getBounds().left - this.screenOffsetX + this.margin;
        }
        return offset;
    }

    public final j_2 createEdgeTreatment() {
        // Negated so the arrow moves opposite to the shift draw applies to the body.
        float offset = -getHorizontalOffset();
        double width = getBounds().width();
        double size = this.arrowSize;
        // Width left after the arrow's diagonal of arrowSize times the square root of 2; the
        // offset is clamped to half of it each way. With width 100 and arrowSize 10, this is
        // 85.86, so the offset stays within about 42.93 either way.
        float sqrt = (float) (width - (Math.sqrt(2.0d) * size));
        return new j_2(new g_2(this.arrowSize), Math.min(Math.max(offset, -sqrt / 2.0f), sqrt / 2.0f));
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        float offset = getHorizontalOffset();
        // arrowSize minus arrowSize times the square root of 2, which is negative and moves the
        // drawing up; arrowSize 10 gives about -4.14.
        float sqrt = (float) (-((Math.sqrt(2.0d) * this.arrowSize) - this.arrowSize));
        // The scale is set before the translate, so the horizontal offset and vertical shift are
        // scaled too.
        canvas.scale(this.scaleX, this.scaleY, getBounds().left + (getBounds().width() * 0.5f), getBounds().top + (getBounds().height() * this.pivotY));
        canvas.translate(offset, sqrt);
        super.draw(canvas);
        if (this.text != null) {
            Rect bounds = getBounds();
            float centerY = bounds.centerY();
            B_2 helper = this.textHelper;
            Paint.FontMetrics metrics = this.fontMetrics;
            helper.a.getFontMetrics(metrics);
            // Since ascent is negative, subtracting half of descent plus ascent centers the text
            // vertically. With ascent -20 and descent 5, the baseline is centerY + 7.5.
            int baseline = (int) (centerY - ((metrics.descent + metrics.ascent) / 2.0f));
            d_2 textAppearance = helper.g;
            TextPaint textPaint = helper.a;
            // The drawable state is copied to the paint before the call on the text appearance,
            // and alpha is set after it; when there is no appearance neither step runs and
            // textAlpha has no effect.
            if (textAppearance != null) {
                textPaint.drawableState = getState();
                helper.g.e(this.context, textPaint, helper.b);
                textPaint.setAlpha((int) (this.textAlpha * 255.0f));
            }
            CharSequence charSequence = this.text;
            canvas.drawText(charSequence, 0, charSequence.length(), bounds.centerX(), baseline, textPaint);
        }
        // Undoes the scale and translate so later drawing on this canvas is unaffected.
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        // The larger of the text size and minHeight, truncated to an int.
        return (int) Math.max(this.textHelper.a.getTextSize(), this.minHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        float f = this.padding * 2;
        CharSequence charSequence = this.text;
        // Padding on both sides plus the value textHelper gives for the text (0 when text is
        // null), but never below minWidth. Padding 8 and a text value of 40 give 56, which a
        // minWidth of 64 raises to 64.
        return (int) Math.max(f + (charSequence == null ? 0.0f : this.textHelper.a(charSequence.toString())), this.minWidth);
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        // Runs before the shape is rebuilt, and getBounds already returns the new rectangle here,
        // so createEdgeTreatment works from the new bounds.
        super.onBoundsChange(rect);
        if (this.hasArrow) {
            m_2 builder = c.a.g();
            builder.k = createEdgeTreatment();
            setShapeAppearanceModel(builder.a());
        }
    }

    @Override
    public final boolean onStateChange(int[] iArr) {
        return super.onStateChange(iArr);
    }
}
