/*
 * Reads a tag's services from the fragment arguments in initData, then binds them to a grid
 * through ServiceGridAdapter in initView and opens a tapped entry. initData must run before
 * initView, because the adapter and the click handler both use the list it fills. Opening goes
 * through openService, which subclasses override to change the entry first.
 */
package app.cloud.common.module.account;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.cloud.common.util.ServiceJumpUtils;
import app.list.adapter.ServiceGridAdapter;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A special tag of services (the "entity" argument, a TagListEntity) as a two-column grid;
 * tapping one opens it. The special page asks for sign-in before such a tab is used.
 */
public class ServiceListFragment extends BaseFragment {
    /**
     * Never null after initData: a tag without services gives an empty list, so the grid and the
     * click check work the same way.
     */
    private List<BaseServiceEntity> services;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_grid;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no "entity" argument the next line fails, and an argument of another type fails the
        // cast here; SpecialPagerAdapter always puts the tag under this key.
        SpecialItemListEntity.TagListEntity tag = (SpecialItemListEntity.TagListEntity) getArguments().getSerializable("entity");
        services = tag.getServices() == null ? new ArrayList<>() : tag.getServices();
    }

    @Override
    protected void initView(View rootView) {
        GridView gridView = findView(R.id.gridView);
        gridView.setAdapter(new ServiceGridAdapter(currentActivity, services));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The grid's padding cell, after the last service, opens nothing.
            if (position < services.size()) {
                openService(services.get(position));
            }
        });
    }

    @Override
    protected void afterViewInit() {
    }

    /**
     * Hook for subclasses; by default the entry opens with the page source "Service".
     */
    protected void openService(BaseServiceEntity service) {
        ServiceJumpUtils.openService(currentActivity, service, "Service");
    }
}
