/*
 * Single callback that receives a ViewPager on attachment.
 */
package ui.pager;

import androidx.viewpager.widget.ViewPager;

public interface PagerAttachListener {

    void onPagerAttached(ViewPager pager);
}
