/*
 * Fills the shared news list with one content list. initData reads the two ids from the arguments,
 * and NewsListFragment calls requestPage for each page it needs, PAGE_SIZE rows at a time.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;

import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The items of one content list, from the "contentId" and "siteid" arguments.
 */
public class HotNewsFragment extends NewsListFragment {
    private String contentId;
    private String siteid;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            contentId = getArguments().getString("contentId");
            siteid = getArguments().getString("siteid");
        }
    }

    @Override
    protected void requestPage(int page, CmsSubscriber<NewsItemEntity> subscriber) {
        // Without arguments both ids stay null and are passed on as they are.
        CTMediaCloudRequest.getInstance().requestContentList(contentId, siteid, page, PAGE_SIZE, NewsItemEntity.class, subscriber);
    }
}
