/* Stand-in for SmartRefreshLayout 1.1.x (not served): the refresh layout's interface. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A layout that asks its listener to refresh (pull down) or to load more (pull up at the end),
 * and is told by finishRefresh/finishLoadMore when that is done.
 */
public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Starts a refresh at once; false when refresh is off or a refresh or load is running. */
    boolean autoRefresh();
}
