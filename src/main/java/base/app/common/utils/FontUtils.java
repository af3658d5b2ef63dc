/*
 * Caches the Typeface in a static field on the first call, loading it through the application
 * context so that no activity is held.
 */
package base.app.common.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's own font, "iconfont.ttf" in assets, loaded once.
 */
public class FontUtils {
    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont.ttf");
        }
        return typeface;
    }
}
