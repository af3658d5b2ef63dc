/*
 * Lays out one full-width photo for a news item, sized from the screen width and the item's photo
 * ratio, with a dark overlay shown only under the dark theme. The constructors inflate the layout
 * and cache its views. bindItem then gives the image and the overlay the same box and starts
 * loading the icon URL into the image.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

/**
 * 主页单图样式页面
 */

public class OnePhotoView extends RelativeLayout {

    private RoundImageView thumbView;
    private View darkCoverView;
    private View bottomLineView;

    private NewItem item;

    public OnePhotoView(Context context) {
        this(context, null);
    }

    public OnePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_news_one_photo_style, this);
        thumbView = findViewById(R.id.thumb);
        bottomLineView = findViewById(com.cj.yun.yunshanglinkonggang.R.id.bottomLineView);
        darkCoverView = findViewById(R.id.darkCover);
    }

    public void bindItem(NewItem item) {
        this.item = item;

        // Width is the screen width minus 30dp, and height is width divided by the ratio. On a
        // 1080-pixel screen where 30dp is 90 pixels, width is 990, and the default ratio 3 gives a
        // height of 330.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
        int marginLeft = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_30DP);
        int width = ScreenUtils.getScreenWidth(getContext()) - marginLeft;
        // A null or empty ratio parses as 0 and is then replaced by 3. A non-numeric ratio makes
        // Float.parseFloat throw NumberFormatException.
        float photoRatio = Float.parseFloat(TextUtils.isEmpty(item.getPhotoratio()) ? "0" : item.getPhotoratio());
        if (photoRatio == 0)
            photoRatio = 3;
        layoutParams.width = width;
        layoutParams.height = (int) (width / photoRatio);

        ImageLoader.getInstance().displayImage(item.getIcon(), thumbView, ImageOptionsUtils.getListOptions(1));
        // The overlay gets exactly the photo's box, so it covers the photo and nothing else.
        ViewGroup.LayoutParams darkCoverLayoutParams = darkCoverView.getLayoutParams();
        darkCoverLayoutParams.width = width;
        darkCoverLayoutParams.height = (int) (width / photoRatio);
        darkCoverView.setVisibility(TemplateManager.isDarkTheme(getContext()) ? VISIBLE : GONE);
    }

}
