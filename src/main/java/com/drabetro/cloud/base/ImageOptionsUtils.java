/*
 * Builds the display options passed to ImageLoader.displayImage. getOptions is the common builder
 * and sets one drawable for every state. getListOptions and getCommentIconOptions only choose that
 * drawable, while getPosterOptions builds its own set.
 */
package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wondertek.cj_yun.R;

/**
 * Universal Image Loader display options. Every option set caches in memory and on disk.
 */
public class ImageOptionsUtils {

    /**
     * The drawable shows while loading, for an empty url and when loading fails.
     */
    public static DisplayImageOptions getOptions(int drawableRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableRes)
                .showImageForEmptyUri(drawableRes)
                .showImageOnFail(drawableRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Options for list images by their shape: 9 (menu icons) and 17 (service icons) are square,
     * 1, 3 and 15 (photos, banners, thumbnails) are wide, anything else gets the plain placeholder.
     */
    public static DisplayImageOptions getListOptions(int style) {
        int placeholder;
        // For example, style 17 gives the square loading_default_bg_1v1, style 1 (used for news
        // rows) gives default_sixteen_nine_big_pic, and style 2 falls through to
        // loading_default_bg.
        switch (style) {
            case 9:
            case 17:
                placeholder = R.drawable.loading_default_bg_1v1;
                break;
            case 1:
            case 3:
            case 15:
                placeholder = R.drawable.default_sixteen_nine_big_pic;
                break;
            default:
                placeholder = R.drawable.loading_default_bg;
                break;
        }
        return getOptions(placeholder);
    }

    /**
     * For the full-size poster that is saved: no placeholder, full colour depth.
     */
    public static DisplayImageOptions getPosterOptions() {
        // ARGB_8888 takes four bytes per pixel, twice RGB_565, so these options are used for a
        // single large image.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    public static DisplayImageOptions getCommentIconOptions() {
        // The person drawable stands in for an avatar while loading, for an empty url and on
        // failure.
        return getOptions(R.drawable.person);
    }
}
