/*
 * Wraps ImageLoader calls for image views. One method passes straight through, and loadImage with
 * a default drawable handles an empty url. The colour variants set or clear a tint, then load with
 * the given options or the default loading placeholder.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

/**
 * Image loading through Universal Image Loader. An icon colour, when given ("#rrggbb"), tints
 * the image.
 */
public class ImageLoaderUtils {

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * An empty url shows defaultDrawable; otherwise the url is loaded with options.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultDrawable, DisplayImageOptions options) {
        if (TextUtils.isEmpty(url)) {
            // Cancels any pending load first, so a slower earlier request cannot overwrite the
            // default drawable on a reused view.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(defaultDrawable);
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void loadImage(String url, ImageView imageView, String iconColor) {
        // The placeholder options come from ImageOptionsUtils.getOptions with the
        // loading_default_bg drawable.
        loadImageWithOptions(url, imageView, iconColor, ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
    }

    public static void loadColoredImage(String url, ImageView imageView, String iconColor) {
        // Same as the three-argument loadImage, default options included.
        loadImage(url, imageView, iconColor);
    }

    /**
     * The tint is set or cleared on every call, so a recycled view does not keep an old one.
     */
    public static void loadImageWithOptions(String url, ImageView imageView, String iconColor, DisplayImageOptions options) {
        if (TextUtils.isEmpty(iconColor)) {
            imageView.clearColorFilter();
        } else {
            // Color.parseColor accepts forms such as "#rrggbb" or "#aarrggbb"; an unparsable
            // colour throws IllegalArgumentException before any load starts.
            imageView.setColorFilter(Color.parseColor(iconColor));
        }
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
