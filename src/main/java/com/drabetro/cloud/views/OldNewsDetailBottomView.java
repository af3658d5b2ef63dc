/*
 * Share bar built by initView from a layout with three buttons, each bound to a ShareUtils
 * platform code. setShareData keeps the entity the buttons share and attaches the bar once, at a
 * fixed height, to the bottom of the window's content FrameLayout; stop detaches it. A tap before
 * setShareData shares nothing.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.core.common.utils.ShareUtils;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.wondertek.cj_yun.R;

/**
 * A share bar for a page: one button per platform, each sharing the entity given to
 * setShareData. The bar shows at the bottom of the window's content until stop.
 */
public class OldNewsDetailBottomView extends LinearLayout {
    /** ShareUtils platform codes: WeChat, Weibo and QQ */
    private static final int PLATFORM_WECHAT = 1;
    private static final int PLATFORM_WEIBO = 5;
    private static final int PLATFORM_QQ = 3;

    private NewItem newItem;
    private NewsDetailEntity shareEntity;

    public OldNewsDetailBottomView(Context context) {
        super(context);
    }

    /**
     * The item whose page the bar belongs to; null until the page has one.
     */
    public void bindNewItem(NewItem item) {
        this.newItem = item;
    }

    public void setNewItem(NewItem item) {
        this.newItem = item;
    }

    /**
     * Must run before taps can work, as the buttons exist only after this inflate.
     */
    public void initView() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.views_bottom_bar_bg);
        LayoutInflater.from(getContext()).inflate(R.layout.views_detail_bottom, this);
        bindShareButton(R.id.views_share_wechat, PLATFORM_WECHAT);
        bindShareButton(R.id.views_share_weibo, PLATFORM_WEIBO);
        bindShareButton(R.id.views_share_qq, PLATFORM_QQ);
    }

    /**
     * Keeps what the buttons share and shows the bar at the bottom of the content area of the
     * window whose decor view is given, above any system bar; the page keeps room for it there.
     * source is not used; callers pass null.
     */
    public void setShareData(Object source, NewsDetailEntity entity, View decorView) {
        this.shareEntity = entity;
        View content = decorView.findViewById(android.R.id.content);
        // The null-parent check keeps a repeated call from adding the bar twice, so it then only
        // swaps the entity; a content view that is not a FrameLayout gets no bar.
        if (getParent() == null && content instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.views_bottom_bar_height), Gravity.BOTTOM);
            ((FrameLayout) content).addView(this, params);
        }
    }

    /**
     * Takes the bar off the window.
     */
    public void stop() {
        // With no parent nothing happens, so a second stop does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void bindShareButton(int id, final int platform) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is read at tap time, so a later setShareData changes what the same
                // button shares.
                if (shareEntity != null) {
                    ShareUtils.shareToPlatform(getContext(), shareEntity, platform);
                }
            }
        });
    }
}
