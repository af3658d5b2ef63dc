/*
 * NestedScrollView that sizes its content's last child to its own height and, for upward drags
 * from a nested scrolling child, scrolls itself first until it can go no further.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * Scrolls a header away above a list: its one child holds the header and, last, a pager as high
 * as this view. A drag in the list first scrolls the header away, and a drag down past the list's
 * top brings it back.
 */
public class HeaderScrollView extends NestedScrollView {

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup content = (ViewGroup) getChildAt(0);
        // Needs a ViewGroup child with at least one child; the height is set before super measures
        // so it counts in this pass.
        content.getChildAt(content.getChildCount() - 1).getLayoutParams().height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy > 0 && canScrollVertically(1)) {
            int scrollY = getScrollY();
            scrollBy(0, dy);
            // Reports only what was scrolled: dy 50 with 30 px of header left consumes 30, leaving
            // 20 for the list.
            consumed[1] = getScrollY() - scrollY;
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }
}
