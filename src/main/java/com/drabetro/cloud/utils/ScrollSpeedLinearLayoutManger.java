/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller whose speed comes from
 * a fixed time per inch divided by the screen density, so a scroll covers the same physical
 * distance in the same time on any screen.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose smooth scrolls run slower than the default, so that an auto-scrolling
 * list can be followed by eye.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /** Time per inch scrolled; the default scroller takes 25 ms. */
    private static final float MILLISECONDS_PER_INCH = 500f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi, 500 / 480 ≈ 1.04 ms, so a 1000-pixel scroll
                // takes about a second.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
