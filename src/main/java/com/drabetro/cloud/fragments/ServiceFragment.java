/*
 * Shows service groups in an ExpandableListView. initData reads the groups from the arguments,
 * initView hands them to ServiceExpandableAdapter, and a tapped child is opened through
 * ServiceJumpUtils.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import app.cloud.common.util.ServiceJumpUtils;
import app.list.adapter.ServiceExpandableAdapter;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The services by group, from the "list" argument; tapping a service opens it.
 */
public class ServiceFragment extends BaseFragment {
    private List<ServiceNameEntity> groups;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_expandable;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // An unchecked cast: the argument must be a Serializable list of ServiceNameEntity.
            groups = (List<ServiceNameEntity>) getArguments().getSerializable("list");
        }
    }

    @Override
    protected void initView(View rootView) {
        ExpandableListView listView = findView(R.id.expandableListView);
        listView.setAdapter(new ServiceExpandableAdapter(currentActivity, groups));
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // Looks the service up in groups by the same group and child positions the adapter was
            // given, so both must see the same list.
            ServiceJumpUtils.openService(currentActivity, groups.get(groupPosition).getServices().get(childPosition), "Service");
            // Returning true marks the click as handled.
            return true;
        });
    }

    @Override
    protected void afterViewInit() {
    }
}
