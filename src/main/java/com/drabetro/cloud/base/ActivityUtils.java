/*
 * Static helpers that turn news items and menus into Intents for the app's screens, passing the
 * data as extras under the keys those screens read. They also read a theme colour and a comment
 * setting. Each opening call starts its page at once on the given context.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import app.cloud.common.util.ServiceJumpUtils;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.activities.SpecialActivity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;

import java.util.List;

/**
 * Opens the app's pages for items and menus, and answers settings the screens share.
 */
public class ActivityUtils {

    /**
     * A special topic (type "special") opens SpecialActivity, any other item NewsDetailActivity;
     * both get the item under "entity".
     */
    public static void startNewsDetailActivity(Context context, NewItem item) {
        // The literal comes first, so an item with a null type opens NewsDetailActivity.
        Class<?> target = "special".equals(item.getType()) ? SpecialActivity.class : NewsDetailActivity.class;
        Intent intent = new Intent(context, target);
        intent.putExtra("entity", item);
        // No new-task flag is added, so the context is expected to be an Activity.
        context.startActivity(intent);
    }

    public static void startNewsDetailActivity(Context context, int position, List<NewItem> list) {
        // position must be within the list; otherwise List.get throws before anything opens.
        startNewsDetailActivity(context, list.get(position));
    }

    public static void startLoginActivity(Context context, LoginType loginType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        context.startActivity(intent);
    }

    /**
     * The end colour of the theme's gradient.
     */
    public static int getThemeColor(Context context) {
        // Index 1 needs the gradient array to hold at least two colours, and Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        return Color.parseColor(TemplateManager.getGradientThemeColor(context)[1]);
    }

    /**
     * A "link" menu opens its url in LinkActivity and an "app" menu opens the app's own page for
     * its appid. Returns true when a page was opened; other menus are left to the caller.
     */
    public static boolean openMenuDirectly(Context context, MenuEntity menu) {
        // Checked in order, "link" first and then "app"; any other type, including null, returns
        // false without opening anything.
        if ("link".equals(menu.getType())) {
            Intent intent = new Intent(context, LinkActivity.class);
            intent.putExtra("url", menu.getUrl());
            intent.putExtra("title", menu.getName());
            context.startActivity(intent);
            return true;
        }
        if ("app".equals(menu.getType())) {
            BaseServiceEntity entity = new BaseServiceEntity();
            entity.setName(menu.getName());
            // String.valueOf turns the appid into the text that setFrom takes.
            entity.setFrom(String.valueOf(menu.getAppid()));
            entity.setLocal(true);
            ServiceJumpUtils.openService(context, entity, null);
            return true;
        }
        return false;
    }

    /**
     * Whether comments come from the app's own comment system, whose times are in seconds: the
     * setting "open_sys_comment", on unless set.
     */
    public static boolean isOpenSysComment(Context context) {
        return XmlUtils.getInstance(context).getKeyBooleanValue("open_sys_comment", true);
    }
}
