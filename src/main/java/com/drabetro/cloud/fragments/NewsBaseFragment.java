/*
 * Builds a menu's page of tabs. initData takes the menu, and the subclass's initView finds the
 * pager and the indicator and fills MenuPagerAdapter through createAdapter and setupTabs. The
 * adapter makes one LinkFragment or MenuContentFragment per menu. setupTabs loads the child menus
 * and, on success, swaps in the adapter's menus, refreshes the indicator and records the current
 * page. The fragment stays on EventBus from onCreate to onDestroy, so jump events can move the
 * pager.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.EBMenuEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.linkonggang.consult.TabIndicator;
import com.drabetro.cloud.views.SlideViewPager;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A menu's page: one pager page per child menu under a tab indicator, or, for a menu without
 * children, the menu's own content as the only page. Subclasses find the pager and the indicator
 * in initView and bind the indicator in setupIndicator.
 */
public abstract class NewsBaseFragment extends BaseFragment {
    /** The menu shown, from the "entity" argument */
    protected MenuEntity menuEntity;
    /** Whether the tab strip sits at the top; written by the host before the fragment starts */
    public boolean secondNavIsTop;
    /**
     * Set by the subclass; setupTabs refreshes it after each successful load, so it must exist
     * before a reply arrives.
     */
    protected TabIndicator indicator;
    protected SlideViewPager viewPager;
    protected MenuPagerAdapter adapter;
    /**
     * The page on screen, kept by pageChangeListener and set again after each successful
     * setupTabs; null until one of those runs.
     */
    protected BaseFragment currentFragment;

    /** Tab clicks move the pager as usual; none is consumed. */
    protected TabPageIndicator.OnTabClickListener onTabClickListener = index -> false;

    /** Turns tab clicks off while the pager is being dragged or settles. */
    protected ViewPager.OnPageChangeListener scrollListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // isEnabled is static, so this switch affects every tab strip at once, not only this
            // fragment's.
            TabPageIndicator.isEnabled = state == ViewPager.SCROLL_STATE_IDLE;
        }
    };

    protected abstract void setupIndicator(View v);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered only in onDestroy, so jumps reach this page for its whole life, even while
        // it is off screen.
        EventBus.getDefault().register(this);
    }

    /**
     * A column header's menu jump: when this page shows the event's root menu, the pager moves to
     * the tab of the event's child menu.
     */
    public void onEventMainThread(EBMenuEntity event) {
        // Jumps for other root menus are ignored, as are all jumps before initData has set
        // menuEntity.
        if (menuEntity == null || event.getRootMenuId() != menuEntity.getMenuid()) {
            return;
        }
        // The scan does not stop at a match, so if two tabs share the child's menuid the last one
        // wins; with no match the pager stays put.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.menus.get(i).getMenuid() == event.getMenuChildEntity().getMenuid()) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            menuEntity = (MenuEntity) getArguments().getSerializable("entity");
        }
    }

    /**
     * Tabs are set up by the subclass's initView through setupTabs, so nothing is left to do here.
     */
    @Override
    protected void afterViewInit() {
    }

    /** Shown again by its host: child menus that failed to load are requested again. */
    @Override
    public void reloadData() {
        // The count is 0 when the menu is null or its children never arrived. createAdapter gives
        // a childless menu its page at once, and a successful reply always sets at least one tab.
        // setupTabs returns at once for a null menu.
        if (adapter != null && adapter.getCount() == 0) {
            setupTabs();
        }
    }

    /**
     * A menu without children starts with its own content as the only page; a menu with children
     * starts empty until setupTabs has them.
     */
    protected MenuPagerAdapter createAdapter() {
        MenuPagerAdapter pagerAdapter = new MenuPagerAdapter(getChildFragmentManager());
        if (menuEntity != null && !menuEntity.isHaschild()) {
            pagerAdapter.setMenus(Collections.singletonList(menuEntity));
        }
        return pagerAdapter;
    }

    /** Keeps currentFragment on the selected page. */
    protected ViewPager.OnPageChangeListener pageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getFragment makes the page on first use, so this is never null for a position
                // within the menus.
                currentFragment = adapter.getFragment(position);
            }
        };
    }

    /**
     * Requests the child menus of a menu with children and makes one tab per child. When the
     * server has none, the menu's own content is the only tab.
     */
    protected void setupTabs() {
        // createAdapter has already settled the pages of childless and absent menus.
        if (menuEntity == null || !menuEntity.isHaschild()) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestMenuList(menuEntity.getMenuid(), SplashMenuEntity.class,
                new CmsSubscriber<SplashMenuEntity>(currentActivity) {
                    @Override
                    public void onSuccess(SplashMenuEntity entity) {
                        List<MenuEntity> menus = entity == null ? null : entity.getMenu();
                        if (menus == null || menus.isEmpty()) {
                            // For example, a menu marked haschild whose reply has no menus gets
                            // one tab of its own content, so a success never leaves the pager
                            // blank.
                            menus = Collections.singletonList(menuEntity);
                        }
                        // setMenus drops every cached page, so tabs built before this reply are
                        // made again when they are needed.
                        adapter.setMenus(menus);
                        indicator.notifyDataSetChanged();
                        // Set here because pageChangeListener only updates currentFragment when a
                        // page is selected.
                        currentFragment = adapter.getFragment(viewPager.getCurrentItem());
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * One page per menu: a "link" menu shows its url, any other its content list. Each page is
     * created once and kept.
     */
    public static class MenuPagerAdapter extends FragmentPagerAdapter {
        private final List<MenuEntity> menus = new ArrayList<>();
        /**
         * Kept parallel to menus and padded with nulls; a null slot is a page that has not been
         * made yet.
         */
        private final List<BaseFragment> fragments = new ArrayList<>();

        public MenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setMenus(List<MenuEntity> list) {
            menus.clear();
            menus.addAll(list);
            // Cached pages belong to the old menus, so they are dropped with them.
            fragments.clear();
            notifyDataSetChanged();
        }

        public BaseFragment getFragment(int position) {
            // Pads with nulls so that set(position) below has a slot; for example size 1 and
            // position 3 adds three nulls.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            if (fragments.get(position) == null) {
                MenuEntity menu = menus.get(position);
                Bundle args = new Bundle();
                BaseFragment fragment;
                // Comparing from the constant means a null type falls through to the content list.
                if ("link".equals(menu.getType())) {
                    fragment = new LinkFragment();
                    args.putString("url", menu.getUrl());
                } else {
                    fragment = new MenuContentFragment();
                    args.putSerializable("entity", menu);
                }
                fragment.setArguments(args);
                fragments.set(position, fragment);
            }
            return fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Gives the pager the same cached instance that getFragment gives currentFragment, so
            // both refer to one page object.
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menus.get(position).getName();
        }
    }
}
