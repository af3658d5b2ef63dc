/*
 * Shows a news image through the shared Universal Image Loader and falls back to a fixed drawable
 * when the url is empty or the load fails.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AppImageUtils {

    /**
     * Loads url into imageView with options. A missing url or a failed load shows failDrawableRes.
     */
    public static void setNewsItemImage(Context context, String url, final ImageView imageView, DisplayImageOptions options, final int failDrawableRes) {
        if (TextUtils.isEmpty(url)) {
            // Cancels any load still pending for this view, such as one from a reused list row, so
            // that it cannot later replace the fallback image.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(failDrawableRes);
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Only failures are handled here; a successful load is shown by the loader with
                // the given options.
                imageView.setImageResource(failDrawableRes);
            }
        });
    }
}
