/*
 * Reads the url and title from the intent and sets the title when one is given. Once initView has
 * found the video view, afterViewInit starts playing the url in it.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

/**
 * Plays one video (extra "url") under the title bar (extra "title").
 */
public class LiveVideoPalyActivity extends BaseActivity {
    private String url;
    private String title;
    private VideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(title)) {
            ((TitleView) findView(R.id.title_view)).setTitle(title);
        }
        videoView = (VideoView) findView(R.id.videoView);
    }

    @Override
    protected void afterViewInit() {
        // With an empty or missing url nothing is started and the video view stays blank.
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
