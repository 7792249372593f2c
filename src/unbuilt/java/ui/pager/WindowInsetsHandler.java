/*
 * Insets callback whose mode is set by the constructor used, with source and buffer changing type
 * along with it. Mode 0 holds a ViewPager and a reused Rect; mode 1 holds an R1.h_2 padding and a
 * G_2 listener.
 */
package ui.pager;

import a1.U0_2;
import a1.h0_2;
import a1.z_2;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.internal.G_2;

public final class WindowInsetsHandler implements z_2 {

    // 0: dispatches insets to the pager's children, 1: forwards them with a copy of the padding.
    public final int mode;

    public final Object source;
    public final Object buffer;

    public WindowInsetsHandler(ViewPager pager) {
        this.mode = 0;
        this.source = pager;
        this.buffer = new Rect();
    }

    @Override
    public final U0_2 m(View v, U0_2 originalInsets) {
        U0_2 insets;
        switch (this.mode) {
            case 0:
                insets = h0_2.j(v, originalInsets);
                // If n() is true on insets.a, the insets are returned without visiting any
                // children.
                if (insets.a.n()) {
                    return insets;
                }

                final Rect res = (Rect) this.buffer;
                // The Rect is reused across calls, but all four sides are overwritten here, so no
                // earlier value carries over.
                res.left = insets.b();
                res.top = insets.d();
                res.right = insets.c();
                res.bottom = insets.a();

                ViewPager pager = (ViewPager) this.source;
                for (int i = 0, count = pager.getChildCount(); i < count; i++) {
                    final U0_2 childInsets = h0_2.b(pager.getChildAt(i), insets);
                    // Per-side minimum: with res.left starting at 40, children returning 40 and 0
                    // leave it at 0.
                    res.left = Math.min(childInsets.b(), res.left);
                    res.top = Math.min(childInsets.d(), res.top);
                    res.right = Math.min(childInsets.c(), res.right);
                    res.bottom = Math.min(childInsets.a(), res.bottom);
                }

                insets = insets.f(res.left, res.top, res.right, res.bottom);
                break;

            default:
                G_2 listener = (G_2) this.buffer;
                R1.h_2 padding = (R1.h_2) this.source;
                // A fresh copy, so u cannot change the stored padding through this object.
                R1.h_2 paddingCopy = new R1.h_2();
                paddingCopy.a = padding.a;
                paddingCopy.b = padding.b;
                paddingCopy.c = padding.c;
                paddingCopy.d = padding.d;
                return listener.u(v, originalInsets, paddingCopy);
        }
        return insets;
    }

    /**
     * Sets mode 1, placing the listener in buffer and the padding in source.
     */
    public WindowInsetsHandler(G_2 listener, R1.h_2 relativePadding) {
        this.mode = 1;
        this.buffer = listener;
        this.source = relativePadding;
    }
}
