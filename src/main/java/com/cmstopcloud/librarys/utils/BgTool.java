/*
 * Loads the icon font once into a static field and applies it to a TextView, using a string
 * resource as the glyph text and setting a colour. The two public methods differ only in where the
 * colour comes from.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.base.ActivityUtils;

/**
 * Shows icons drawn by the icon font "iconfont.ttf" (assets) as the text of a TextView.
 */
public class BgTool {
    private static Typeface iconFont;

    private static Typeface getIconFont(Context context) {
        if (iconFont == null) {
            // Loaded through the application context, so the cached font does not hold on to an
            // activity.
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont.ttf");
        }
        return iconFont;
    }

    /**
     * The icon is the string resource's text, in the colour resource's colour.
     */
    public static void setTextBgIcon(Context context, TextView textView, int stringRes, int colorRes) {
        textView.setTypeface(getIconFont(context));
        textView.setText(stringRes);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * The icon is the string resource's text, in the app's theme colour.
     */
    public static void setTextColorAndIcon(Context context, TextView textView, int stringRes) {
        textView.setTypeface(getIconFont(context));
        textView.setText(stringRes);
        // The theme colour is looked up on every call rather than cached.
        textView.setTextColor(ActivityUtils.getThemeColor(context));
    }
}
