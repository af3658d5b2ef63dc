/*
 * Fills the shared news list with one menu's content: the menu comes from the arguments, and each
 * page NewsListFragment asks for is requested by its menuid.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;

import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A menu's content list, for the menuid of the "entity" argument.
 */
public class MenuContentFragment extends NewsListFragment {
    private MenuEntity menuEntity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            menuEntity = (MenuEntity) getArguments().getSerializable("entity");
        }
    }

    @Override
    protected void requestPage(int page, CmsSubscriber<NewsItemEntity> subscriber) {
        // Needs the "entity" argument; MenuPagerAdapter always sets one when it creates this
        // fragment.
        CTMediaCloudRequest.getInstance().requestMenuContentList(menuEntity.getMenuid(), page, PAGE_SIZE, NewsItemEntity.class, subscriber);
    }
}
