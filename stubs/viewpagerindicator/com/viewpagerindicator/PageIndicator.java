/* Stand-in for the androidx fork of ViewPagerIndicator (not served): the page indicator interface. */
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * A strip that shows the pages of a ViewPager and follows its page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    /** The listener that is passed on the pager's page changes the indicator receives. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /** Rebuilds the tabs from the pager's adapter. */
    void notifyDataSetChanged();
}
