/*
 * Layout params that add a decor flag and a gravity, both public and starting at false and 0.
 */
package ui.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {

    public boolean isDecor;
    public int gravity;

    public PagerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public PagerLayoutParams(int width, int height) {
        super(width, height);
    }
}
