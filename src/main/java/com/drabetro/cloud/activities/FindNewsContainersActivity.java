/*
 * Shows one menu as a page inside the shared container activity. The menu read in initData decides
 * both the title set in initView and the fragment built in createContentFragment. For a consult
 * menu, afterViewInit first fetches the menu's child menus and only then lets the container build
 * the page, so that createContentFragment can pass them on. Every other type is built at once.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.MenuContentFragment;
import com.drabetro.cloud.linkonggang.consult.ConsultMenuFragment;
import com.drabetro.cloud.linkonggang.twowei.MediaHomeFragment;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.List;

/**
 * One menu's page (extra "MenuEntity") under the menu's name, chosen by the menu's type: "link"
 * its web page, "consult" its child menus as a consult page, "media" the media home, any other
 * its content list.
 */
public class FindNewsContainersActivity extends TwentyFourMoreActivity {
    private MenuEntity menuEntity;
    private List<MenuEntity> consultMenus;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Every later step reads menuEntity without a null check, so the extra must be present.
        menuEntity = (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
    }

    @Override
    protected void initView() {
        super.initView();
        if (!TextUtils.isEmpty(menuEntity.getName())) {
            ((TitleView) findView(com.wondertek.cj_yun.R.id.title_view)).setTitle(menuEntity.getName());
        }
    }

    /**
     * A consult page is added once the menu's child menus have arrived; other pages at once. A
     * failed request shows the failed view, whose tap requests them again.
     */
    @Override
    protected void afterViewInit() {
        // The literal comes first, so a null type counts as not consult and takes the normal path.
        if (!"consult".equals(menuEntity.getType())) {
            super.afterViewInit();
            return;
        }
        LoadingView loadingView = findView(com.wondertek.cj_yun.R.id.loadingView);
        // Registered before the first request so that a failure can be retried: each tap hides the
        // failed view and sends the request again.
        loadingView.setFailedClickListener(() -> {
            loadingView.hide();
            requestConsultMenus(loadingView);
        });
        requestConsultMenus(loadingView);
    }

    private void requestConsultMenus(LoadingView loadingView) {
        CTMediaCloudRequest.getInstance().requestMenuList(menuEntity.getMenuid(), SplashMenuEntity.class,
                new CmsSubscriber<SplashMenuEntity>(this) {
                    @Override
                    public void onSuccess(SplashMenuEntity entity) {
                        // Set before super.afterViewInit because createContentFragment copies
                        // consultMenus into the consult page. A null answer gives that page a null
                        // child list.
                        consultMenus = entity == null ? null : entity.getMenu();
                        FindNewsContainersActivity.super.afterViewInit();
                    }

                    @Override
                    public void onFailure(String message) {
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    protected BaseFragment createContentFragment() {
        Bundle args = new Bundle();
        BaseFragment fragment;
        // Every comparison puts the literal first, so a null or unknown type falls through to the
        // content list: a type "video" gets a MenuContentFragment with the whole menu under
        // "entity".
        String type = menuEntity.getType();
        if ("link".equals(type)) {
            fragment = new LinkFragment();
            args.putString("url", menuEntity.getUrl());
        } else if ("consult".equals(type)) {
            // The consult page takes a MenuChildEntity, so the menu's id and name are copied over
            // along with the fetched child menus.
            MenuChildEntity child = new MenuChildEntity();
            child.setMenuid(menuEntity.getMenuid());
            child.setName(menuEntity.getName());
            child.setConsultMenu(consultMenus);
            fragment = new ConsultMenuFragment();
            args.putSerializable("entity", child);
        } else if ("media".equals(type)) {
            fragment = new MediaHomeFragment();
            args.putString("pageSource", menuEntity.getName());
        } else {
            fragment = new MenuContentFragment();
            args.putSerializable("entity", menuEntity);
        }
        fragment.setArguments(args);
        return fragment;
    }
}
