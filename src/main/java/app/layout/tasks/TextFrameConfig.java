/*
 * Immutable frame settings for text: which of the four sides get a line, the line's width and
 * color, and an optional gradient byte. A Paint is built from these once, in the constructor. The
 * constructor fixes the type to SOLID and turns animation and anti-aliasing off. equals and
 * hashCode cover every field except paint, so two configs built from the same arguments are equal
 * even though each owns a different Paint.
 */
package app.layout.tasks;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.mivatia.mangax.ui.text.AttrTextFrameConfig;

public final class TextFrameConfig
{
    public final boolean left;
    public final boolean top;
    public final boolean right;
    public final boolean bottom;
    public final float lineWidth;
    public final AttrTextFrameConfig.FrameType type;
    public final boolean animationEnable;
    public final int animationSpeed;
    public final int color;
    public final boolean antiAliasEnable;
    public final Byte gradient;
    /**
     * Built in the constructor and left out of equals, hashCode and toString.
     */
    public final Paint paint;


    public TextFrameConfig(boolean left,
                           boolean top,
                           boolean right,
                           boolean bottom,
                           float lineWidth,
                           int color,
                           Byte gradient) {
        // Always SOLID; no constructor argument can change it.
        AttrTextFrameConfig.FrameType type = AttrTextFrameConfig.FrameType.SOLID;
        Intrinsics.checkNotNullParameter(type, "mType");

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.lineWidth = lineWidth;
        this.type = type;
        this.animationEnable = false;
        this.animationSpeed = 0;
        this.color = color;
        this.antiAliasEnable = false;
        this.gradient = gradient;

        // The paint uses OVERLAY blending and matches antiAliasEnable's false; its stroke width
        // and color come straight from lineWidth and color.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        paint.setAntiAlias(false);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        this.paint = paint;
    }

    @Override
    public final String toString() {
        // The field labels use the m-prefixed names, and paint is left out.
        return "AttrTextFrameConfig(mLeft=" + this.left + ", mTop=" + this.top + ", mRight=" + this.right + ", mBottom=" + this.bottom + ", mLineWidth=" + this.lineWidth + ", mType=" + this.type + ", mAnimationEnable=" + this.animationEnable + ", mAnimationSpeed=" + this.animationSpeed + ", mColor=" + this.color + ", mAntiAliasEnable=" + this.antiAliasEnable + ", mGradient=" + this.gradient + ')';
    }

    @Override
    public final int hashCode() {
        // Booleans count as 1 or 0, and each step multiplies by 31 in field order. Example: with
        // only left true, ((31+0)*31+0)*31 = 29791, then *31 = 923521 before lineWidth's hash is
        // added.
        int result = ((((this.left ? 1 : 0) * 31 + (this.top ? 1 : 0)) * 31 + (this.right ? 1 : 0)) * 31 + (this.bottom ? 1 : 0)) * 31;
        result = (Float.hashCode(this.lineWidth) + result) * 31;
        result = (((((this.type.hashCode() + result) * 31 + (this.animationEnable ? 1 : 0)) * 31 + this.animationSpeed) * 31 + this.color) * 31 + (this.antiAliasEnable ? 1 : 0)) * 31;
        Byte gradient = this.gradient;
        // A null gradient adds 0.
        return result + (gradient == null ? 0 : gradient.hashCode());
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof TextFrameConfig)) {
            return false;
        } else {
            TextFrameConfig config = (TextFrameConfig)other;
            if(this.left != config.left) {
                return false;
            } else if(this.top != config.top) {
                return false;
            } else if(this.right != config.right) {
                return false;
            } else if(this.bottom != config.bottom) {
                return false;
            } else if(Float.compare(this.lineWidth, config.lineWidth) != 0) {
                return false;
            } else if(this.type != config.type) {
                return false;
            } else if(this.animationEnable != config.animationEnable) {
                return false;
            } else if(this.animationSpeed != config.animationSpeed) {
                return false;
            } else if(this.color != config.color) {
                return false;
            } else if(this.antiAliasEnable != config.antiAliasEnable) {
                return false;
            } else {
                // areEqual treats two null gradients as equal, and a null against a non-null as
                // unequal.
                return Intrinsics.areEqual(this.gradient, config.gradient);
            }
        }
    }
}
