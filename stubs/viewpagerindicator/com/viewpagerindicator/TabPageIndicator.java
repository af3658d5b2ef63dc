/* Stand-in for the androidx fork of ViewPagerIndicator (not served): what its tab indicator gives tab strips. */
package com.viewpagerindicator;

/**
 * The tab click hook of a tab strip, and the switch that turns tab clicks off for every strip at
 * once. The tab strips themselves are the app's own (they implement PageIndicator).
 */
public final class TabPageIndicator {
    /** While false, tab strips ignore tab clicks. */
    public static boolean isEnabled = true;

    /**
     * Told the page index of a clicked tab. Returning true consumes the click, so the pager is
     * not moved.
     */
    public interface OnTabClickListener {
        boolean onClick(int index);
    }

    private TabPageIndicator() {
    }
}
