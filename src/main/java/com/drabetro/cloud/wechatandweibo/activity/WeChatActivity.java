/*
 * Detail screen for one WeChat article: initData reads the id, and requestDetail fetches the
 * article and passes title, time, body and URL to the inherited showDetail, or shows the failed
 * state.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import android.os.Bundle;

import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.entities.TwoWeiCommonEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A WeChat article (extra "contentid"): its title, time and body, or its web page.
 */
public class WeChatActivity extends NewsDetailActivity {
    private String contentid;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when the extra is missing; the request then leaves contentid out of the query.
        contentid = getIntent().getStringExtra("contentid");
    }

    @Override
    protected void requestDetail() {
        CTMediaCloudRequest.getInstance().requestWeChatDetail(contentid, TwoWeiCommonEntity.class,
                new CmsSubscriber<TwoWeiCommonEntity>(this) {
                    @Override
                    public void onSuccess(TwoWeiCommonEntity entity) {
                        // Runs on the main thread, where the request client posts replies.
                        showDetail(entity.getTitle(), entity.getTime(), entity.getContent(), entity.getUrl());
                    }

                    @Override
                    public void onFailure(String message) {
                        showFailed();
                    }
                });
    }
}
