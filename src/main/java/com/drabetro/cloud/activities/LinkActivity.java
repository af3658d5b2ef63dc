/*
 * Shows a web page by handing the intent's url to a LinkFragment, which the container builds
 * through createContentFragment.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.LinkFragment;

/**
 * A web page (extra "url") under the title bar (extra "title").
 */
public class LinkActivity extends TwentyFourMoreActivity {
    private String url;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected BaseFragment createContentFragment() {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        // A missing extra passes a null url on to the fragment unchanged.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }
}
