/* Stand-in for SmartRefreshLayout 1.1.x (not served): a pull-to-refresh layout around one content view. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view. Dragging down by PULL_DP while the content is at its top starts a
 * refresh; dragging up by PULL_DP while it is at its end starts a load of more content. Each calls
 * the listener at once, and no other one starts until finishRefresh or finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int PULL_DP = 60;

    private final int touchSlop;
    private final float pullDistance;
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downX;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = PULL_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        // Set before the call, so a listener that finishes at once leaves the layout idle.
        refreshing = true;
        if (listener != null) {
            // Called at once here; the library first animates its header open and calls onRefresh
            // only when the header reaches its refreshing state.
            listener.onRefresh(this);
        }
        return true;
    }

    private void loadMore() {
        loading = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * 1 for a drag of dy (at least minDistance) that pulls down at the content's top with refresh
     * on, -1 for one that pulls up at its end with load-more on, else 0. The content is at its top
     * or end when no view under the touch can scroll that way.
     */
    private int pull(float dy, float minDistance) {
        if (refreshing || loading || Math.abs(dy) < minDistance) {
            return 0;
        }
        if (dy > 0 && enableRefresh && !canScroll(this, downX, downY, -1)) {
            return 1;
        }
        if (dy < 0 && enableLoadMore && !canScroll(this, downX, downY, 1)) {
            return -1;
        }
        return 0;
    }

    /** Whether a shown child of group at (x, y), or a view inside it there, can scroll that way */
    private static boolean canScroll(ViewGroup group, float x, float y, int direction) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            float cx = x + group.getScrollX() - child.getLeft();
            float cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                    && (child.canScrollVertically(direction)
                    || child instanceof ViewGroup && canScroll((ViewGroup) child, cx, cy, direction))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The drag is taken from the content once it is a pull this layout handles.
            return pull(ev.getY() - downY, touchSlop) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Here nothing is acted on until release, and nothing is drawn or moved while
            // dragging; the library moves the content and shows its header or footer as the pull
            // goes on.
            int direction = pull(ev.getY() - downY, pullDistance);
            if (direction > 0) {
                autoRefresh();
            } else if (direction < 0) {
                loadMore();
            }
        }
        return true;
    }
}
