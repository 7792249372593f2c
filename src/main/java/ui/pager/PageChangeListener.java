/*
 * Callback pair for pager scroll progress and page selection.
 */
package ui.pager;

public interface PageChangeListener {

    void onPageScrolled(int position, float offset);

    void onPageSelected(int position);
}
