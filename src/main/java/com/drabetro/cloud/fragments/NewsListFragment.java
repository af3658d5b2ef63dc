/*
 * Drives a paged news list. afterViewInit shows the loading view and starts a refresh,
 * SmartRefreshLayout then calls onRefresh or onLoadMore, and both go through loadPage to the
 * subclass's requestPage. Each reply updates NewsListAdapter, nextPage, the load-more switch and
 * the loading view. A tap on the failed view starts a refresh again.
 */
package com.drabetro.cloud.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * A refreshable list of news items loaded page by page; subclasses say which list is requested.
 */
public abstract class NewsListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Rows asked for per request; subclasses pass it on to their request.
     */
    protected static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private final NewsListAdapter adapter = new NewsListAdapter();
    /** The page the next load-more asks for */
    private int nextPage = 1;

    /** Requests one page of the list. */
    protected abstract void requestPage(int page, CmsSubscriber<NewsItemEntity> subscriber);

    @Override
    protected int getLayoutId() {
        return R.layout.lkg_content_fragment;
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        recyclerView.setAdapter(adapter);
        loadingView = findView(R.id.loadingView);
        // The lambda reads refreshLayout only when tapped, after the field below has been set.
        loadingView.setFailedClickListener(() -> refreshLayout.autoRefresh());
        refreshLayout = findView(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadingView.showLoading();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadPage(1);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Uses nextPage as the last success left it; a failure leaves it unchanged, so the same
        // page is asked for again.
        loadPage(nextPage);
    }

    /**
     * Page 1 replaces the rows and later pages append. Load-more stays on while fewer rows than
     * the list's total are shown.
     */
    private void loadPage(final int page) {
        requestPage(page, new CmsSubscriber<NewsItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsItemEntity entity) {
                // Both are finished whichever kind of load this was, so neither spinner is left
                // running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                List<NewItem> items = entity == null ? null : entity.getLists();
                if (page == 1) {
                    adapter.setItems(items);
                } else {
                    adapter.addItems(items);
                }
                // Set from the page just loaded, so a refresh after several pages starts counting
                // again from 2.
                nextPage = page + 1;
                // For example, with total 45, page 1 brings 20 rows and 20 < 45 keeps load-more
                // on; once page 3 brings the count to 45 it turns off. A null reply also turns it
                // off.
                refreshLayout.setEnableLoadMore(entity != null && adapter.getItemCount() < entity.getTotal());
                if (adapter.getItemCount() == 0) {
                    loadingView.showEmpty();
                } else {
                    loadingView.hide();
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Rows already shown stay; the failed view only replaces an empty list.
                if (adapter.getItemCount() == 0) {
                    loadingView.showFailed();
                }
            }
        });
    }
}
