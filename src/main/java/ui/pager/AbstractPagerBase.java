/*
 * Empty abstract class declaring no fields or methods.
 */
package ui.pager;

public abstract class AbstractPagerBase {}
