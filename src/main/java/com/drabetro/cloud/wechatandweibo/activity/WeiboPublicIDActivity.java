/*
 * Reuses TwentyFourMoreActivity's screen for one account: initData reads the account id and type
 * after the superclass's setup, and createContentFragment returns a WeChat list for type 1 or a
 * Weibo list for any other type.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import android.os.Bundle;

import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.linkonggang.twowei.WeChatListFragment;
import com.drabetro.cloud.linkonggang.twowei.WeiboListFragment;

/**
 * One account's articles (extra "type" 1) or posts (type 0), for the account "id", under its
 * name ("title").
 */
public class WeiboPublicIDActivity extends TwentyFourMoreActivity {
    private String id;
    private int type;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        id = getIntent().getStringExtra("id");
        // A missing type reads as 0, giving the Weibo list.
        type = getIntent().getIntExtra("type", 0);
    }

    /**
     * The id is stored before the list is added, so its first load is already for this account.
     */
    @Override
    protected BaseFragment createContentFragment() {
        if (type == 1) {
            WeChatListFragment fragment = new WeChatListFragment();
            // A missing id leaves the list's account id unset.
            if (id != null) {
                fragment.setWeChatId(id);
            }
            return fragment;
        }
        WeiboListFragment fragment = new WeiboListFragment();
        if (id != null) {
            fragment.setWeiboId(id);
        }
        return fragment;
    }
}
