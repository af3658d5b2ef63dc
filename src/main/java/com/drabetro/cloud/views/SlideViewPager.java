/*
 * ViewPager whose touch handling is gated by scanScroll: when false it neither intercepts nor
 * handles touches, so events go to children or parents, while code can still change pages.
 * setOnScrollListener keeps one replaceable page-change listener.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off; setCurrentItem still changes pages.
 */
public class SlideViewPager extends ViewPager {
    private boolean scanScroll = true;
    private OnPageChangeListener scrollListener;

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false stops the user from swiping between pages.
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    /**
     * Replaces the listener given by the previous call; listeners added otherwise stay.
     */
    public void setOnScrollListener(OnPageChangeListener listener) {
        // Removing the previous one first means at most one listener from this method is
        // registered; null only removes.
        if (scrollListener != null) {
            removeOnPageChangeListener(scrollListener);
        }
        scrollListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super is skipped while disabled, so no drag starts.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
