/*
 * Shows one web page in a WebView. initData takes the url from the arguments, initView sets up the
 * WebView, and afterViewInit loads the page once the view exists.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.BaseFragment;
import com.wondertek.cj_yun.R;

/**
 * A web page, from the "url" argument; without a url the page stays blank.
 */
public class LinkFragment extends BaseFragment {
    private String url;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    protected void initView(View rootView) {
        webView = findView(R.id.webView);
        // Pages that rely on scripts would not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void afterViewInit() {
        // Checked only here, because initData leaves url null when no arguments were given.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
