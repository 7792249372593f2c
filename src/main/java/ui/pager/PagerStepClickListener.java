/*
 * Click handler that moves the ViewPager holding a tab strip one page back or forward, as chosen
 * by the direction fixed at construction.
 */
package ui.pager;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class PagerStepClickListener implements View.OnClickListener {
    public final int direction;
    public final PagerTabStrip tabStrip;

    /**
     * The direction is stored unchanged; only 0 means backward.
     */
    public PagerStepClickListener(PagerTabStrip tabStrip, int direction) {
        this.direction = direction;
        this.tabStrip = tabStrip;
    }

    @Override
    public final void onClick(View view) {
        int direction = this.direction;
        PagerTitleStrip tabStrip = this.tabStrip;
        // 0 steps back one page, any other value steps forward one page.
        switch (direction) {
            case 0:
                // The strip must be a direct child of a ViewPager, or this cast fails.
                ViewPager viewPager = (ViewPager) tabStrip.getParent();
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                return;
            default:
                ViewPager nextPager = (ViewPager) tabStrip.getParent();
                // E.g. current item 3 becomes 4 here; in the backward branch it would become 2.
                nextPager.setCurrentItem(nextPager.getCurrentItem() + 1);
                return;
        }
    }
}
