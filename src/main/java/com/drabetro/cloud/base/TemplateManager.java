/*
 * Reads the app's look from the settings store through XmlUtils, one key per method. Nothing is
 * cached, so each call sees the current setting. getGradientThemeColor combines isRedTheme with
 * colour resources to produce text colours.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

/**
 * The look the app is set to, read from the settings: "theme_mode" (1 light, 2 dark, 3 follow
 * system while light, 4 follow system while dark), "templates" (the list template, 1 unless set),
 * "grey_theme" and "red_theme" (both off unless set).
 */
public class TemplateManager {

    public static int getTemplates(Context context) {
        return XmlUtils.getInstance(context).getKeyIntValue("templates", 1);
    }

    public static boolean isDarkTheme(Context context) {
        int mode = XmlUtils.getInstance(context).getKeyIntValue("theme_mode", 1);
        // Modes 2 and 4 are dark; modes 1 and 3, and an unset key (which reads as 1), are light.
        return mode == 2 || mode == 4;
    }

    public static boolean isGreyTheme(Context context) {
        return XmlUtils.getInstance(context).getKeyBooleanValue("grey_theme", false);
    }

    public static boolean isRedTheme(Context context) {
        return XmlUtils.getInstance(context).getKeyBooleanValue("red_theme", false);
    }

    /**
     * The theme's gradient as HTML colours "#rrggbb": [0] the start, [1] the end.
     */
    public static String[] getGradientThemeColor(Context context) {
        // The red flag is read once, so the start and end colours always come from the same theme.
        boolean red = isRedTheme(context);
        int start = ContextCompat.getColor(context, red ? R.color.lib_red_theme_start : R.color.lib_theme_start);
        int end = ContextCompat.getColor(context, red ? R.color.lib_red_theme_end : R.color.lib_theme_end);
        return new String[]{toHtmlColor(start), toHtmlColor(end)};
    }

    private static String toHtmlColor(int color) {
        // Masking drops the alpha byte and %06x pads to six lowercase digits: 0xFF3366CC gives
        // "#3366cc" and 0xFF0000FF gives "#0000ff".
        return String.format("#%06x", color & 0xFFFFFF);
    }
}
