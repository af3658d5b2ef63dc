/*
 * Keeps the last requested colour and icon choice in static fields, with a weak reference to the
 * activity they were set on, and applies them to that window. updateStatusBar reuses the stored
 * values, so setStatusBarStyle must run first. The weak reference lets a closed activity be
 * collected instead of being held here.
 */
package app.cloud.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drabetro.cloud.base.TemplateManager;

import java.lang.ref.WeakReference;

/**
 * The status bar's colour and icons. Dark icons are asked for on light pages; under the dark
 * theme the icons stay light.
 */
public class StatusBarUtils {
    /**
     * Only the most recent activity is kept; styling another page replaces it.
     */
    private static WeakReference<Activity> styledActivity;
    private static int statusBarColor;
    private static boolean darkIcons;

    public static void setStatusBarStyle(Activity activity, int color, boolean darkText) {
        styledActivity = new WeakReference<>(activity);
        statusBarColor = color;
        darkIcons = darkText;
        apply(activity);
    }

    /**
     * Applies the last style again to the page it was set on, if that page is still open, after
     * the theme has changed.
     */
    public static void updateStatusBar() {
        Activity activity = styledActivity == null ? null : styledActivity.get();
        if (activity != null && !activity.isFinishing()) {
            apply(activity);
        }
    }

    private static void apply(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the translucent status flag is off, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        // Dark status bar icons exist from Android 6.0 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Example: darkText true under the dark theme clears the flag, so the icons stay
            // light; darkText false always clears it.
            if (darkIcons && !TemplateManager.isDarkTheme(activity)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
