package com.galretra.live.base.widget.viewpagerlayoutmanager;

/** Page events of a {@link ViewPagerLayoutManager} list. */
public interface PlayerEventListener {
    /** A page settled as the shown one; isBottom when it is the last. */
    void onPageSelected(int position, boolean isBottom);

    /** The list scrolled; ratio is the distance of the last scroll step, its sign the direction. */
    void onPageScrolled(boolean isBottom, int ratio);

    /** The first page was laid out: (re)start on the current page. */
    void onPageReset();
}
