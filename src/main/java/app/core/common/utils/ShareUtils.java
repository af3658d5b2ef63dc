/*
 * Builds one plain-text send intent holding the title and share link. It then tries to send the
 * intent straight to the app package mapped from the platform number, and falls back to the system
 * chooser.
 */
package app.core.common.utils;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.entities.NewsDetailEntity;

/**
 * Shares a news item's title and link through Android's send intent.
 */
public class ShareUtils {

    /**
     * platform 1 is WeChat, 3 QQ and 5 Weibo. The platform's app gets the share when it is
     * installed; otherwise, or for another platform, the user picks the app.
     */
    public static void shareToPlatform(Context context, NewsDetailEntity newsDetail, int platform) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, newsDetail.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, newsDetail.getTitle() + "\n" + newsDetail.getShare_url());
        String packageName = getPlatformPackage(platform);
        if (packageName != null) {
            intent.setPackage(packageName);
            // resolveActivity returns null when no installed activity in that package accepts the
            // intent, for example when the app is not installed.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
            // The package is cleared so that the chooser lists every app that can receive text.
            intent.setPackage(null);
        }
        context.startActivity(Intent.createChooser(intent, newsDetail.getTitle()));
    }

    private static String getPlatformPackage(int platform) {
        switch (platform) {
            case 1:
                return "com.tencent.mm";
            case 3:
                return "com.tencent.mobileqq";
            case 5:
                return "com.sina.weibo";
            default:
                return null;
        }
    }
}
