/*
 * Fetches a news item's detail by its content id and site id once the views exist, then fills in
 * the title and either an HTML text body or a web view. The request callback hands the answer to
 * showDetail, or calls showFailed on an error. requestDetail, showDetail and showFailed are
 * protected and may be overridden.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * A news item's detail (extra "entity", its NewItem): its title and body, or its web page when it
 * has no body.
 */
public class NewsDetailActivity extends BaseActivity {
    private NewItem item;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // requestDetail reads the content id and site id from this item without a check, so the
        // extra must be present.
        item = (NewItem) getIntent().getSerializableExtra("entity");
    }

    @Override
    protected void initView() {
        titleView = (TextView) findView(R.id.detail_title);
        timeView = (TextView) findView(R.id.detail_time);
        contentView = (TextView) findView(R.id.detail_content);
        webView = (WebView) findView(R.id.detail_web);
        // A plain WebViewClient makes links followed in this web view load inside it instead of
        // being handed to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void afterViewInit() {
        requestDetail();
    }

    @Override
    public void onClick(View v) {
    }

    protected void requestDetail() {
        CTMediaCloudRequest.getInstance().requestNewsDetail(item.getContentid(), item.getSiteid(), NewsDetailEntity.class,
                new CmsSubscriber<NewsDetailEntity>(this) {
                    @Override
                    public void onSuccess(NewsDetailEntity entity) {
                        // The detail answer carries no time, so null is passed and the time row
                        // keeps the state the layout gave it.
                        showDetail(entity.getTitle(), null, entity.getContent(), entity.getUrl());
                    }

                    @Override
                    public void onFailure(String message) {
                        showFailed();
                    }
                });
    }

    /**
     * Shows the body as HTML text; without a body the url is loaded in the web view. An empty
     * time is hidden.
     */
    protected void showDetail(String title, String time, String content, String url) {
        titleView.setText(title);
        // This only ever turns the time row on; an empty time leaves it as the layout set it.
        if (!TextUtils.isEmpty(time)) {
            timeView.setText(time);
            timeView.setVisibility(View.VISIBLE);
        }
        // The web page is used only when the body is empty and a url exists: content "" with a url
        // loads the page, while content "<p>x</p>" is shown as text whatever the url.
        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(url)) {
            contentView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else {
            // A null body with no url shows empty text instead of passing null to Html.fromHtml.
            contentView.setText(content == null ? "" : Html.fromHtml(content));
        }
    }

    protected void showFailed() {
        // The failure message replaces the body text; the title stays as it was.
        contentView.setText(R.string.screens_load_failed);
    }
}
