/*
 * Shows a special topic as a header plus a ViewPager of per-tag child fragments, filled page by
 * page from the CMS special-list request. The first request, made in afterViewInit with no tagId
 * yet, builds everything: handleSpecialData binds the header, gives the tag list to the pager
 * adapter and hands the same response to the first child as its first page. While currentFragment
 * is set, each later response goes to that child with the page number stored in currentPage.
 * Pull-to-refresh reloads page 1, load-more asks the child for its next page, and tab clicks
 * change tagId and currentFragment so later requests go to the chosen tag. The fragment registers
 * with EventBus in initData and unregisters in onDestroy.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import app.cloud.common.listener.SpecialTabSelectListener;
import app.cloud.common.module.account.MediaListFragment;
import app.cloud.common.module.account.ServiceListFragment;
import app.cloud.common.ui.adapter.SpecialPagerAdapter;

import com.cj.yun.yunshanglinkonggang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.cjy.entity.EBAskEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SlideViewPager;
import com.drabetro.cloud.views.SpecialHeaderView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@NBSInstrumented
public class CjyNewsSpecialFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SpecialHeaderView.HeaderCallback, SpecialTabSelectListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
{
    private LoadingView loadingView;
    private SlideViewPager viewPager;
    protected SpecialPagerAdapter pagerAdapter;
    private SmartRefreshLayout refreshLayout;
    private SpecialHeaderView headerView;
    /**
     * Null until the first non-empty response; handleSpecialData uses this to tell the first load
     * from later page loads.
     */
    protected BaseFragment currentFragment;
    /**
     * Page of the request last started; handleSpecialData passes it to bindPageData when the
     * response arrives.
     */
    protected int currentPage;
    protected List<SpecialItemListEntity.TagListEntity> tagList;
    protected NewItem newsItem;
    /**
     * Null on the first request, set to the first tag's id by that response, then replaced on each
     * tab switch.
     */
    protected String tagId;
    /**
     * Starts at 0, which is the child chosen after the first load, so clicking tab 0 again changes
     * nothing.
     */
    protected int currentIndex;
    /**
     * Keeps its last value when the current child is not a SpecialListFragment, so load-more stays
     * as it was.
     */
    private boolean hasMoreData;

    public BaseFragment getCurrentFragment()
    {
        return currentFragment;
    }

    @Override
    public BaseFragment getHostFragment()
    {
        return this;
    }

    protected void handleSpecialData(SpecialItemListEntity entity)
    {
        // First response: tagList is taken from this entity and decides how many pages the adapter
        // gets. If the list is empty, currentFragment stays null and the next response is treated
        // as a first load again.
        if (currentFragment == null)
        {
            headerView.bindData(entity, newsItem, this);
            headerView.setCategoryList(false);

            tagList = entity.getList();
            pagerAdapter.setData(currentActivity, tagList, newsItem);

            if (tagList != null && tagList.size() > 0)
            {
                currentFragment = pagerAdapter.getFragment(0);
                if (currentFragment instanceof SpecialListFragment)
                {
                    SpecialListFragment fragment = (SpecialListFragment) currentFragment;
                    fragment.bindFirstPage(entity);
                    hasMoreData = fragment.hasMore();
                }
                tagId = tagList.get(0).getTagid();
            }
        }
        else
        {
            if (currentFragment instanceof SpecialListFragment)
            {
                SpecialListFragment fragment = (SpecialListFragment) currentFragment;
                fragment.bindPageData(entity, currentPage);
                hasMoreData = fragment.hasMore();
            }
        }
        // Load-more is enabled only while the child says more pages exist. With 3 pages, after
        // page 3 hasMore is false and the footer stops.
        refreshLayout.setEnableLoadMore(hasMoreData);
    }

    @Override
    protected int getLayoutId()
    {
        return com.wondertek.cj_yun.R.layout.cjy_fragment_special;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        if (args != null)
        {
            // loadSpecialList reads newsItem's content and site ids, so the "entity" argument must
            // be present before the first load.
            newsItem = (NewItem) args.getSerializable("entity");
        }
        // Sends EBAskEntity events to the method named afterAskSubmitSuccess. @Keep on that method
        // keeps its name for this lookup.
        de.greenrobot.event.EventBus.getDefault().register(this, "afterAskSubmitSuccess", EBAskEntity.class);
    }

    @Keep
    public void afterAskSubmitSuccess(EBAskEntity entity)
    {
        // Goes through the normal tab logic for index 0, so nothing switches while tab 0 is
        // already current, unless the header treats index 0 as its "more" slot.
        onItemClick(0);
    }

    @Override
    protected void initView(View view)
    {
        viewPager = findView(R.id.viewPager);
        viewPager.setScanScroll(false);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new SpecialPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        loadingView = findView(R.id.loadingView);
        loadingView.setFailedClickListener(new LoadingView.LoadingRetryListener()
        {
            @Override
            public void onRetry()
            {
                loadingView.stopLoading();
                // Retry repeats the first load as a full refresh, so empty and failed states can
                // be shown again.
                loadSpecialList(true, 1);
            }
        });
        headerView = findView(R.id.specialHeaderView);
        refreshLayout = findView(R.id.smartRefreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void afterViewInit()
    {
        loadSpecialList(true, 1);
    }

    protected void loadSpecialList(final boolean refresh, int page)
    {
        // skip while a request is still running
        if (loadingView.isLoading())
        {
            return;
        }
        currentPage = page;
        // A full refresh shows the loading screen. Pull and load-more only mark the view busy, so
        // existing content stays visible under the refresh spinners.
        if (refresh)
        {
            loadingView.showLoading();
        }
        else
        {
            loadingView.setIsLoading(true);
        }

        CTMediaCloudRequest.getInstance().requestSpecialListData3(
                newsItem.getContentid(), newsItem.getSiteid(), tagId, page, SpecialItemListEntity.class,
                new CmsSubscriber<SpecialItemListEntity>(currentActivity)
                {
                    @Override
                    public void onSuccess(SpecialItemListEntity entity)
                    {
                        // Runs first in every outcome, so the spinners stop and the busy flag
                        // clears even when the response is empty.
                        finishRefreshing();
                        // Counts as empty when there is no top area and no list items. The empty
                        // screen appears only on a full refresh; an empty pull or load-more leaves
                        // what is shown untouched.
                        if (entity == null || (entity.getToparea() == null && (entity.getList() == null || entity.getList().size() == 0)))
                        {
                            if (refresh)
                            {
                                loadingView.showEmpty();
                            }
                            return;
                        }
                        loadingView.stopLoading();
                        handleSpecialData(entity);
                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        finishRefreshing();
                        if (refresh)
                        {
                            // Failures after the first load are silent apart from stopping the
                            // spinners.
                            loadingView.showFailed();
                        }
                    }
                });
    }

    protected void finishRefreshing()
    {
        // Both are finished because the caller does not know whether a pull or a load-more started
        // the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadingView.setIsLoading(false);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout)
    {
        // Page 1 without the loading screen. Once currentFragment is set, this reloads the current
        // tag's first page through bindPageData.
        loadSpecialList(false, 1);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout)
    {
        if (currentFragment instanceof SpecialListFragment)
        {
            // The child keeps its own paging, so the page number comes from it. Other child types
            // trigger no request.
            loadSpecialList(false, ((SpecialListFragment) currentFragment).getNextPage());
        }
    }

    @Override
    public BaseSlideNewsView createSlideView()
    {
        // Supplies the slide view used by the header through SpecialHeaderView.HeaderCallback.
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void resumePlayback()
    {
        headerView.resumePlayback();
    }

    @Override
    public void pausePlayback()
    {
        headerView.pausePlayback();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onItemClick(int index)
    {
        // The header may reserve an index for expanding the category list instead of switching
        // tabs.
        if (headerView.shouldShowMore(index))
        {
            headerView.setCategoryList(true);
        }
        else if (currentIndex != index)
        {
            currentIndex = index;
            // Example: tapping index 2 while on 0 sets tagId to the third tag, selects the third
            // child and moves the pager. If that child still expects page 1, autoRefresh leads to
            // onRefresh and loads page 1 for the new tag.
            tagId = tagList.get(index).getTagid();
            currentFragment = pagerAdapter.getFragment(index);
            viewPager.setCurrentItem(index);
            headerView.selectCategory(index);

            if (currentFragment instanceof SpecialListFragment)
            {
                if (((SpecialListFragment) currentFragment).getNextPage() == 1)
                {
                    refreshLayout.autoRefresh();
                }
                refreshLayout.setEnableLoadMore(true);
            }
            else
            {
                // Media and service lists open the login screen for logged-out users. Every
                // non-list child turns load-more off.
                if (currentFragment instanceof MediaListFragment || currentFragment instanceof ServiceListFragment)
                {
                    if (!AccountUtils.isLogin(currentActivity))
                    {
                        ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                    }
                }
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void stopBottomView()
    {
        headerView.stopBottomView();
    }

    @Override
    public void onSingleTouch(int index)
    {
        SlideNewsEntity slideNewsEntity = headerView.getSlideNewsEntity();
        // Opens the tapped slide's detail only when the header holds a non-empty slide list.
        if (slideNewsEntity != null && slideNewsEntity.getLists() != null && slideNewsEntity.getLists().size() > 0)
        {
            ActivityUtils.startNewsDetailActivity(currentActivity, slideNewsEntity.getLists().get(index));
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the EventBus registration in initData, so events stop after destruction.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
