/*
 * Picks the screen for a service entry by checking its type, then its url, then its local flag.
 * The first match wins, so a "wechat" entry that also has a url still opens the account page, and
 * an entry with a url opens the web page even when it is local. Each branch builds an Intent
 * carrying the extras for its screen and starts it from the given context.
 */
package app.cloud.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity;

/**
 * Opens a service entry: a "wechat" entry opens that WeChat account (id from), an entry with a
 * url opens the web page, and a local entry opens the app's own page for app id from. Other
 * entries open nothing.
 */
public class ServiceJumpUtils {

    /**
     * pageSource names the page the service is opened from; the page opened does not depend on
     * it.
     */
    public static void openService(Context context, BaseServiceEntity entity, String pageSource) {
        if ("wechat".equals(entity.getType())) {
            Intent intent = new Intent(context, WeiboPublicIDActivity.class);
            // The account page gets the entry's from value as its "id" and the entry's name as its
            // title.
            intent.putExtra("id", entity.getFrom());
            intent.putExtra("type", 1);
            intent.putExtra("title", entity.getName());
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(entity.getUrl())) {
            Intent intent = new Intent(context, LinkActivity.class);
            intent.putExtra("url", entity.getUrl());
            intent.putExtra("title", entity.getName());
            context.startActivity(intent);
        } else if (entity.isLocal()) {
            MenuEntity menu = new MenuEntity();
            menu.setType("app");
            // from must hold a decimal integer here; otherwise parseInt throws
            // NumberFormatException before any screen starts.
            menu.setAppid(Integer.parseInt(entity.getFrom()));
            // The app's own page for an app id is the page of the menu with that id.
            menu.setMenuid(menu.getAppid());
            menu.setName(entity.getName());
            Intent intent = new Intent(context, FindNewsContainersActivity.class);
            intent.putExtra("MenuEntity", menu);
            context.startActivity(intent);
        }
    }
}
