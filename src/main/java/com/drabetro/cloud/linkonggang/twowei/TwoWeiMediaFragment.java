/*
 * Hosts one of three media or service screens in a single content frame, chosen by the integer
 * "type" argument read in initData. afterViewInit calls applyTypeLayout, which styles the header
 * icon and then does one of three things. For type 1 it fills the header from cached splash menus
 * and embeds a TwoWeiContainerFragment. For type 2 it requests a WeChat recommend list for the
 * header and embeds a WeChatListFragment. For type 3 it requests service data and embeds a
 * ServiceFragment once that data arrives. Header taps come back through the LKGMediaHeaderView
 * listener and go to the child fragment that the current type created.
 */
package com.drabetro.cloud.linkonggang.twowei;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.drabetro.cloud.entities.ServiceRecommendEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.fragments.ServiceFragment;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wondertek.cj_yun.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TwoWeiMediaFragment extends BaseFragment implements LKGMediaHeaderView.HeaderItemClickListener {

    private TextView title;
    private LKGMediaHeaderView header;
    private FrameLayout contentFrame;
    private FragmentManager childFragmentManager;
    private ImageView icon;
    private ImageView backButton;
    /**
     * Read from the arguments and 0 when absent; 0 matches no case in applyTypeLayout, so the
     * frame stays empty.
     */
    private int type;
    private String pageSource;
    /**
     * Assigned only for type 2; onWechatSelected forwards to it.
     */
    private WeChatListFragment mediaMatrixFragment;
    /**
     * Assigned only for type 1; onMenuSelected forwards every menu tap to it.
     */
    private TwoWeiContainerFragment allMediaFragment;
    private LoadingView loadingView;

    private ServiceFragment serviceFragment;
    private List<ServiceNameEntity> serviceTypes;

    private List<BaseServiceEntity> recommends;

    /**
     * Cached recommend response; once it is non-null, loadRecommendData returns without requesting
     * again.
     */
    private TwoWeiEntity twoWeiEntity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            type = bundle.getInt("type");
            pageSource = bundle.getString("pageSource");
        }
    }

    @Override
    protected void initView(View rootView) {
        title = findView(R.id.tv_title);
        icon = findView(R.id.iv_icon);
        backButton = findView(R.id.iv_back);
        loadingView = findView(com.yanzhenjie.loading.R.id.loading_view);
        header = findView(R.id.mediaHeader);
        contentFrame = findView(R.id.frame_content);
        childFragmentManager = getChildFragmentManager();
        // Header item taps and the back button both report to this fragment, which is the header
        // listener and also the click listener passed here.
        header.setOnHeaderItemClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        header.setBackgroundResource(R.drawable.white_service_header);
        applyTypeLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lkg_media_content;
    }

    @Override
    public void onWechatSelected(String wechatId) {
        // Relies on mediaMatrixFragment, which applyTypeLayout creates only for type 2.
        mediaMatrixFragment.refreshWithWeChatId(wechatId);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                currentActivity.finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onMenuSelected(MenuEntity item) {
        // The first two names match the fixed entries that addSplashMenuItems prepends, and they
        // switch the container to its weChat or weiBo content tab. Other menus go by type: "link"
        // opens a web tab with the menu's URL, and anything else opens a menu tab keyed by menu
        // id, both tagged with pageSource. getName() must be non-null because equals is called on
        // it.
        if (item.getName().equals(getResources().getString(R.string.lkg_meida_lkg)))
            allMediaFragment.showContentTab("weChat", false);
        else if (item.getName().equals(getResources().getString(R.string.lkg_meida_dxh)))
            allMediaFragment.showContentTab("weiBo", true);
        else if (item.getType() != null && item.getType().equals("link"))
            allMediaFragment.showWebTab(String.valueOf(item.getMenuid()), pageSource, item.getUrl());
        else
            allMediaFragment.showMenuTab(String.valueOf(item.getMenuid()), pageSource, item.getMenuid());
    }

    // type 1: all media, 2: media matrix, 3: services
    private void applyTypeLayout() {
        // The icon's existing RelativeLayout params are changed in place, and each type picks its
        // own end-margin dimension.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        switch (type) {
            case 1:
                layoutParams.setMarginEnd(getResources()
                        .getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_42DP));
                icon.setImageResource(R.drawable.lkg_all_media_matrix);
                addSplashMenuItems();
                allMediaFragment = new TwoWeiContainerFragment();
                FragmentTransaction fixTransaction = childFragmentManager.beginTransaction();
                fixTransaction.replace(R.id.frame_content, allMediaFragment);
                fixTransaction.commit();
                break;
            case 2:
                layoutParams.setMarginEnd(getResources()
                        .getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP));
                icon.setImageResource(R.drawable.lkg_media_matrix_icon);
                // The request runs asynchronously and fills the header when it returns, separately
                // from the child fragment committed below.
                loadRecommendData();
                mediaMatrixFragment = new WeChatListFragment();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.frame_content, mediaMatrixFragment);
                transaction.commit();
                break;
            case 3:
                // The service screen hides the back button and uses the service title. Its child
                // fragment is added only after loadServiceData succeeds.
                backButton.setVisibility(View.GONE);
                title.setText(R.string.service);
                layoutParams.setMarginEnd(getResources()
                        .getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_35DP));
                icon.setImageResource(R.drawable.lkg_service_icon);
                loadServiceData();
        }
    }

    // Menus after the first four, preceded by the two fixed media entries
    private void addSplashMenuItems() {
        SplashMenuEntity splashMenuEntity = AppData.getInstance().getSplashMenuEntity(currentActivity);
        // Needs more than four menus. With four or fewer, or with no cached entity, the header
        // gets no menu list.
        if (splashMenuEntity != null && splashMenuEntity.getMenu() != null && splashMenuEntity.getMenu().size() > 4) {
            // Example: 7 menus give indices 4 to 6, which is three items; with the two fixed
            // entries added, the header shows five.
            List<MenuEntity> entityList = splashMenuEntity.getMenu().subList(4, splashMenuEntity.getMenu().size());
            // Copying into a new list lets the fixed entries be inserted without writing through
            // the subList view into the cached menu list.
            List<MenuEntity> menus = new ArrayList<>();
            menus.addAll(entityList);
            MenuEntity weChatEntry = new MenuEntity();
            weChatEntry.setName(getResources().getString(R.string.lkg_meida_lkg));
            MenuEntity weiBoEntry = new MenuEntity();
            weiBoEntry.setName(getResources().getString(R.string.lkg_meida_dxh));
            // Inserting weiBo at 0 and then weChat at 0 leaves weChat first and weiBo second.
            menus.add(0, weiBoEntry);
            menus.add(0, weChatEntry);
            header.showMenuList(menus);
        }
    }

    private void loadServiceData() {
        // Returns while the loading view is still in its loading state, so repeated calls don't
        // start overlapping requests.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        CTMediaCloudRequest.getInstance().requestServiceData(ServiceRecommendEntity.class, new CmsSubscriber<ServiceRecommendEntity>(currentActivity) {

            @Override
            public void onSuccess(ServiceRecommendEntity entity) {
                if (entity == null) {
                    loadingView.showEmptyView();
                    return;
                }
                serviceTypes = entity.getService_type();
                recommends = entity.getRecommends();
                // && binds tighter than ||, so content is shown when either list is non-empty. The
                // ServiceFragment may therefore receive a null or empty service type list.
                if (serviceTypes != null && serviceTypes.size() > 0 || recommends != null && recommends.size() > 0) {
                    header.showServiceList(recommends, pageSource);
                    serviceFragment = new ServiceFragment();
                    Bundle bundle = new Bundle();
                    // The cast succeeds only if the list's runtime class implements Serializable;
                    // a null list passes through unchanged.
                    bundle.putSerializable("list", (Serializable) serviceTypes);
                    serviceFragment.setArguments(bundle);
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_content, serviceFragment);
                    transaction.commit();
                    // Loading stops only on this path. Otherwise the empty or failed view replaces
                    // the loading state.
                    loadingView.stopLoading();
                }
                else
                    loadingView.showEmptyView();
            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailedView();
            }
        });
    }

    private void loadRecommendData() {
        // Nothing is stored on failure, so another call would send the request again.
        if (twoWeiEntity != null) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestWeChatRecommendList(TwoWeiEntity.class, new CmsSubscriber<TwoWeiEntity>(currentActivity) {

            @Override
            public void onSuccess(TwoWeiEntity twoWeiEntity) {
                // The qualified this is needed because the callback parameter has the same name as
                // the field.
                TwoWeiMediaFragment.this.twoWeiEntity = twoWeiEntity;
                header.showMetaList(twoWeiEntity);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
