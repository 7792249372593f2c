/*
 * Mutable holder of a page position and a scroll offset, both starting at 0.
 */
package ui.pager;

public final class ScrollState {
    public float offset;

    public int position;
}
