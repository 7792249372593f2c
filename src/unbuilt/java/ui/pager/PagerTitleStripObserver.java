/*
 * Bridges pager events to a PagerTitleStrip: scroll progress and data set changes both end in a
 * call to the strip's d, and attachment calls its a.
 */
package ui.pager;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

/**
 * Page change and data set change observer.
 */
public final class PagerTitleStripObserver extends DataSetObserver
        implements PageChangeListener, PagerAttachListener {

    public final PagerTitleStrip titleStrip;

    public PagerTitleStripObserver(PagerTitleStrip titleStrip) {
        this.titleStrip = titleStrip;
    }

    @Override
    public final void onPageScrolled(int selectedPosition, float selectionOffset) {
        // Rounds to the nearer page: at position 2, offset 0.6 passes 3 and offset 0.4 passes 2.
        int position = selectionOffset > 0.5f ? selectedPosition + 1 : selectedPosition;
        this.titleStrip.d(selectionOffset, position, false);
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPagerAttached(ViewPager viewPager) {
        this.titleStrip.a();
    }

    @Override
    public final void onChanged() {
        PagerTitleStrip pagerTabStrip = this.titleStrip;
        // Reads the current item from the strip's field c and passes it to the strip's method c
        // before repositioning.
        int currentItem = pagerTabStrip.c.getCurrentItem();
        pagerTabStrip.c.getAdapter();
        pagerTabStrip.c(currentItem);

        // Update the scroll position
        float offset = pagerTabStrip.z;
        // NaN also fails >= 0, so it falls back to 0 just like a negative offset.
        if (!(offset >= 0)) {
            // If we don't have a valid value, use zero.
            offset = 0;
        }
        pagerTabStrip.d(offset, pagerTabStrip.c.getCurrentItem(), true);
    }
}
