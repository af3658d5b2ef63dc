/*
 * Renders a section header with an optional tinted icon, a title and a "more" button, and sends
 * taps on that button to the screen the bound item describes. The constructors inflate the layout
 * once. bindItem stores the item and sets the margins, title, icon and button visibility. onClick
 * hands the stored item to the static openNewItem. openNewItem picks its target first from the
 * item's appstyle and then, for list-like styles, from its direct style and direct-style data,
 * either starting an activity or posting a menu event on the default EventBus.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.app.common.utils.FontUtils;
import app.cloud.common.util.ServiceJumpUtils;

import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.broken.activities.BrokeMoreActivity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.EBMenuEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import skin.support.widget.SkinCompatRelativeLayout;

/**
 * 功能: 栏目标题栏通用组件
 */

@NBSInstrumented
public class ModuleHeaderView extends SkinCompatRelativeLayout implements View.OnClickListener {

    private ImageView tagView;
    private TextView titleView;
    private RelativeLayout moreView;
    /**
     * Set by bindItem and read by onClick, so bindItem has to run before the more button can be
     * tapped.
     */
    private NewItem item;
    private LinearLayout rootLayout;

    public ModuleHeaderView(Context context) {
        this(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates the layout with this view as parent, so its children become children of this view,
     * then caches them and registers this view as the more button's click listener.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_module_header_layout, this);
        tagView = findViewById(R.id.category_tag);
        titleView = findViewById(R.id.category_title);
        titleView.setTypeface(FontUtils.getTypeface(context));
        rootLayout = findViewById(R.id.ll_root);
        moreView = findViewById(R.id.category_more);
        moreView.setOnClickListener(this);

    }

    public void bindItem(NewItem item) {
        this.item = item;
        // The cast requires ll_root to sit inside a LinearLayout in the inflated layout, and the
        // params object is edited in place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        // Only a verticallist item with slider type 1 gets 15dp side margins and a 10dp top
        // margin. Every other item resets all margins to zero, which also clears margins left by
        // an earlier bindItem call.
        if (!TextUtils.isEmpty(item.getAppstyle()) && item.getAppstyle().equals("verticallist") && item.getSlidertype() == 1) {
            layoutParams.setMargins(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP), getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP), getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP), 0);
        }else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        titleView.setText(item.getTitle());
        // A null or empty icon URL hides the tag. Otherwise the image is loaded and tinted with
        // the item's icon color.
        if (TextUtils.isEmpty(item.getIcon())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadColoredImage(item.getIcon(), tagView, item.getIconcolor());
        }
        String directStyle = item.getDirect_style();
        // A direct style of "off" hides the "more" button. Any other style, or none, shows it.
        moreView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(directStyle)) {
            if (directStyle.equals("off")) {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the click handling for the instrumentation agent,
        // and the id check lets only the more button through.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.category_more) {
            openNewItem(getContext(), item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * "report" opens the report list, the four news-like styles follow the direct style, and
     * "videolist" opens the horizontal video player. Any other style opens the item's URL when it
     * has one and otherwise falls back to its direct-style content list. A null direct style or
     * null direct-style data opens nothing, and so does a direct style outside the four cases.
     */
    public static void openNewItem(Context context, NewItem item) {
        String appstyle = item.getAppstyle();
        if ("report".equals(appstyle)) {
            BrokeMoreActivity.start(context, item.getContentlistid(), item.getTitle());
        } else if ("news".equals(appstyle) || "bignews".equals(appstyle) || "verticallist".equals(appstyle) || "hots".equals(appstyle)) {
            // Switching on a null String throws NullPointerException, so a null direct style must
            // return here.
            if (item.getDirect_style() == null) {
                return;
            }
            NewItem.DirectStyleData directData = item.getDirect_style_data();
            switch (item.getDirect_style()) {
                case "mp":
                    // 跳转到指定的微信公众号
                {
                    if (directData == null) {
                        return;
                    }
                    BaseServiceEntity baseServiceEntity = directData.getMp_data();
                    if (baseServiceEntity == null) {
                        return;
                    }
                    // The type is forced to "wechat" before openService, overwriting any type the
                    // mp data carried.
                    baseServiceEntity.setType("wechat");
                    ServiceJumpUtils.openService(context, baseServiceEntity, "");
                }
                break;
                case "menu":
                    // 指定的栏目菜单
                    if (directData == null) {
                        return;
                    }
                    // 判断栏目跳转方式
                    String menuDataStatus = directData.getMenu_data_status();
                    // An empty or "disable" status opens the menu in its own container screen.
                    // "enable" posts an EBMenuEntity instead of starting an activity. Any other
                    // status does nothing.
                    if (TextUtils.isEmpty(menuDataStatus) || menuDataStatus.equals("disable")) {
                        // 禁用跳转
                        MenuEntity menuEntity = new MenuEntity();
                        menuEntity.setMenuid(directData.getMenu_data());
                        // This check comes after the menu id is set but before anything starts, so
                        // a missing type cancels the whole jump.
                        if (directData.getMenu_data_type() == null) {
                            return;
                        }
                        menuEntity.setType(directData.getMenu_data_type());
                        menuEntity.setSiteid(item.getSiteid());
                        if (!TextUtils.isEmpty(directData.getMenu_data_appid())) {
                            // Integer.parseInt throws NumberFormatException for a non-numeric
                            // appid, so a present value must be digits.
                            menuEntity.setAppid(Integer.parseInt(directData.getMenu_data_appid()));
                        }

                        if (!TextUtils.isEmpty(directData.getMenu_data_url())) {
                            menuEntity.setUrl(directData.getMenu_data_url());
                        }

                        // When the data has no menu name, the container screen is named after the
                        // header's title.
                        if (TextUtils.isEmpty(directData.getMenu_data_name())) {
                            menuEntity.setName(item.getTitle());
                        } else {
                            menuEntity.setName(directData.getMenu_data_name());
                        }
                        Intent intent = new Intent(context, FindNewsContainersActivity.class);
                        intent.putExtra("MenuEntity", menuEntity);
                        intent.putExtra("shareSiteid", item.getSiteid());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not
                        // an Activity, and only this branch adds it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (menuDataStatus.equals("enable")) {
                        // 启用跳转
                        MenuChildEntity menuChildEntity = new MenuChildEntity();
                        menuChildEntity.setMenuid(directData.getMenu_data());
                        // The child entity carries only the menu id. The event pairs it with the
                        // item's root menu id for subscribers on the default EventBus.
                        EBMenuEntity menuEntity = new EBMenuEntity(item.getRootMenuId(), menuChildEntity);
                        EventBus.getDefault().post(menuEntity);
                    }
                    break;
                case "contentlist":
                    // 内容集列表
                {
                    if (directData == null) {
                        return;
                    }
                    // String concatenation converts the content-list value into the text id that
                    // the start method takes.
                    TwentyFourMoreActivity.start(context, directData.getContentlist_data() + "", item.getTitle(), item.getSiteid());
                }
                break;
                case "url":
                    // 跳转到指定连接
                {
                    if (directData == null) {
                        return;
                    }
                    Intent intent = new Intent(context, LinkActivity.class);
                    intent.putExtra("url", directData.getUrl_data());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                }
                break;
            }
        } else
        if ("videolist".equals(appstyle)) {
            // The video screen opens at index 0 of the item's videos. The list is cast to
            // Serializable to fit into the intent, and the cast throws at runtime if the list type
            // is not Serializable.
            Intent intent = new Intent(context, HorizontalTikTokVideoActivity.class);
            intent.putExtra("list", (Serializable) item.getVideos());
            intent.putExtra("position", 0);
            intent.putExtra("page", 2);
            intent.putExtra("contentId", item.getContentid());
            intent.putExtra("menuId", item.getMenuid());
            intent.putExtra("siteid", item.getSiteid());
            context.startActivity(intent);
        }

        else if (!TextUtils.isEmpty(item.getUrl())) {
            // Items of other styles that carry a URL open it in the link screen, titled with the
            // header's title.
            Intent intent = new Intent(context, LinkActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("title", item.getTitle());
            context.startActivity(intent);
        } else {
            // Without a URL, the last resort is the direct-style content list, the same jump as
            // the "contentlist" case.
            NewItem.DirectStyleData directStyleData = item.getDirect_style_data();
            if (directStyleData == null) {
                return;
            }
            TwentyFourMoreActivity.start(context, directStyleData.getContentlist_data() + "", item.getTitle(), item.getSiteid());
        }
    }

}
