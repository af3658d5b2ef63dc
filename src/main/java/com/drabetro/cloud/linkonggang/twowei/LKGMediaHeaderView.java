/*
 * A header that shows a title and a horizontal pager of icon items, four per page, with a page
 * indicator. It can show three kinds of lists. Each show method sets the title, clears the old
 * pages, sets pageCount to the item count divided by four and rounded up, and builds pages through
 * its fill method. The fill method builds LinearLayout rows of items, installs a new adapter, and
 * then the indicator is updated. Meta items report a wechat id and menu items report their entity
 * to the registered listener. Service items open the service directly. Page swipes move the
 * indicator.
 */
package com.drabetro.cloud.linkonggang.twowei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.cloud.common.util.ServiceJumpUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.lkg.LKGMediaIndicator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatLinearLayout;

@NBSInstrumented
public class LKGMediaHeaderView extends SkinCompatLinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private Context context;
    /**
     * Fixed in init as a quarter of the usable screen width, so four items fill one page row.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Set by each show method before its fill method runs. The fill loops, updateIndicator and
     * onPageSelected all read it.
     */
    private int pageCount;
    /**
     * Reused across show calls and cleared by each of them before new pages are added.
     */
    private List<View> pageViews;
    private TextView titleView;
    private LKGMediaIndicator indicator;

    private HeaderItemClickListener listener;

    public LKGMediaHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LKGMediaHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private View createMenuItem(final MenuEntity menu) {
        // Inflated without a parent, so the layout params are set here to the fixed item size.
        View itemView = LayoutInflater.from(context).inflate(R.layout.lkg_media_header_item, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        itemView.setLayoutParams(param);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        TextView textView = itemView.findViewById(com.cj.yun.yunshanglinkonggang.R.id.textView);
        // Two menu names that match string resources use bundled images. Any other name loads its
        // icon URL with a placeholder.
        if (menu.getName().equals(this.getResources().getString(R.string.lkg_meida_lkg))) {
            imageView.setImageResource(R.drawable.lkg_media_real_lkg);
        } else if (menu.getName().equals(this.getResources().getString(R.string.lkg_meida_dxh))) {
            imageView.setImageResource(R.drawable.lkg_media_real_dxh);
        } else {
            ImageLoaderUtils.loadImage(context, menu.getIcon(), imageView, R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(9));
        }
        textView.setText(menu.getName());
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // Nothing happens on click until setOnHeaderItemClickListener has been called.
                    listener.onMenuSelected(menu);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return itemView;
    }

    private View createMetaItem(final TwoWeiEntity.MetaData meta) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lkg_media_header_item, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        itemView.setLayoutParams(param);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        TextView textView = itemView.findViewById(com.cj.yun.yunshanglinkonggang.R.id.textView);
        ImageLoaderUtils.loadImage(context, meta.getIcon(), imageView, R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(9));
        textView.setText(meta.getName());
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // Only the wechat id is passed on, not the whole meta entry.
                    listener.onWechatSelected(meta.getWechatid());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return itemView;
    }

    private View createServiceItem(final BaseServiceEntity service, String pageID) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lkg_media_header_item, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        itemView.setLayoutParams(param);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        TextView textView = itemView.findViewById(com.cj.yun.yunshanglinkonggang.R.id.textView);
        ImageLoaderUtils.loadImage(context, service.getIco(), imageView, R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(9));
        textView.setText(service.getName());
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Unlike the other item types, service items skip the listener and open the
                // service themselves, tagged "Service".
                ServiceJumpUtils.openService(context, service, "Service");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return itemView;
    }

    private void fillMenuPages(List<MenuEntity> menuList) {
        // Example: 10 menus give restCount 2 and pageCount 3. Pages 0 and 1 get items 0-3 and 4-7,
        // and page 2 gets items 8-9. With 8 menus, restCount is 0, so the last page gets a full
        // four.
        int restCount = menuList.size() % 4;
        for (int i = 0; i < pageCount; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int padding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
            // 20dp on each side matches the 40dp taken from the screen width in init, so four
            // items of itemWidth fit between the paddings.
            linearLayout.setPadding(padding, 0, padding, 0);
            linearLayout.setClipToPadding(false);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            int itemCount = (i == pageCount - 1 && restCount != 0) ? restCount : 4;
            for (int j = 0; j < itemCount; j++) {
                // Page i starts at item i*4, and itemCount limits the last page, so the index
                // stays within the list.
                View itemView = createMenuItem(menuList.get(i * 4 + j));
                linearLayout.addView(itemView);
            }
            pageViews.add(linearLayout);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        // A new adapter is needed because pageViews has been rebuilt.
        pager.setAdapter(adapter);
    }

    private void fillMetaPages(List<TwoWeiEntity.MetaData> metaList) {
        int restCount = metaList.size() % 4;
        for (int i = 0; i < pageCount; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int padding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
            linearLayout.setPadding(padding, 0, padding, 0);
            linearLayout.setClipToPadding(false);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            int itemCount = (i == pageCount - 1 && restCount != 0) ? restCount : 4;
            for (int j = 0; j < itemCount; j++) {
                // Same paging as fillMenuPages, building meta items instead.
                View itemView = createMetaItem(metaList.get(i * 4 + j));
                linearLayout.addView(itemView);
            }
            pageViews.add(linearLayout);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(adapter);
    }

    private void fillServicePages(List<BaseServiceEntity> menuList, String pageId) {
        int restCount = menuList.size() % 4;
        for (int i = 0; i < pageCount; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int padding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
            linearLayout.setPadding(padding, 0, padding, 0);
            linearLayout.setClipToPadding(false);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            int itemCount = (i == pageCount - 1 && restCount != 0) ? restCount : 4;
            for (int j = 0; j < itemCount; j++) {
                // Same paging as fillMenuPages, building service items, which open their service
                // on click.
                View itemView = createServiceItem(menuList.get(i * 4 + j), pageId);
                linearLayout.addView(itemView);
            }
            pageViews.add(linearLayout);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(adapter);
    }

    private void updateIndicator() {
        // With one page or none, the indicator is hidden. Otherwise it is shown with page 0
        // selected.
        if (pageCount <= 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        // Always resets to page 0, which matches a pager that has just been given a new adapter.
        indicator.update(pageCount, 0);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_lkg_media_header, this);
        titleView = this.findViewById(R.id.tv_header);
        pager = findViewById(com.cj.yun.yunshanglinkonggang.R.id.viewPagerHeader);
        indicator = findViewById(com.cj.yun.yunshanglinkonggang.R.id.indicator);
        pageViews = new ArrayList<View>();
        // four items per page across the screen width minus the side paddings
        int screenW = ScreenUtils.getScreenWidth(context) - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_40DP);
        itemWidth = screenW / 4;
        // Every item uses a fixed 70dp height, whatever its text.
        itemHeight = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_70DP);

        this.setBackgroundResource(R.drawable.white_service_header);
        // The header listens to its own pager so onPageSelected can keep the indicator in step.
        pager.addOnPageChangeListener(this);
    }

    public void showMetaList(TwoWeiEntity twoWei) {
        titleView.setText(R.string.lkg_media_matrix_header);
        pager.removeAllViews();
        pageViews.clear();
        List<TwoWeiEntity.MetaData> metaList = twoWei.getList();
        // With no entries, the method returns after clearing the pages, and pageCount and the
        // indicator keep their previous state.
        if (metaList == null || metaList.size() == 0) {
            return;
        }
        int count = metaList.size();
        int restCount = count % 4;
        int pageSize = count / 4;
        // Example: 5 entries give pageSize 1 and restCount 1, so pageCount is 2.
        pageCount = restCount == 0 ? pageSize : pageSize + 1;
        fillMetaPages(metaList);
        updateIndicator();
    }

    public void showMenuList(List<MenuEntity> menuList) {
        titleView.setText(R.string.lkg_all_media_header);
        pager.removeAllViews();
        pageViews.clear();
        // Same early return as showMetaList: pageCount and the indicator keep their previous
        // state.
        if (menuList == null || menuList.size() == 0) {
            return;
        }
        int count = menuList.size();
        int restCount = count % 4;
        int pageSize = count / 4;
        pageCount = restCount == 0 ? pageSize : pageSize + 1;
        fillMenuPages(menuList);
        updateIndicator();
    }

    public void showServiceList(List<BaseServiceEntity> menuList, String pageName) {
        titleView.setText(R.string.common_service);
        pager.removeAllViews();
        pageViews.clear();
        // Same early return as showMetaList. The page name is passed through to fillServicePages.
        if (menuList == null || menuList.size() == 0) {
            return;
        }
        int count = menuList.size();
        int restCount = count % 4;
        int pageSize = count / 4;
        pageCount = restCount == 0 ? pageSize : pageSize + 1;
        fillServicePages(menuList, pageName);
        updateIndicator();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Moves the indicator to the swiped page, out of the pageCount set by the last show call.
        indicator.update(pageCount, position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setOnHeaderItemClickListener(HeaderItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to receive meta and menu clicks. Service clicks do not go through
     * this interface.
     */
    public interface HeaderItemClickListener {
        void onWechatSelected(String wechatId);

        void onMenuSelected(MenuEntity menu);
    }
}
