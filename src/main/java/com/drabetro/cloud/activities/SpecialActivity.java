/*
 * Opens a special topic. The intent's item sets the title when it has one and is handed whole to a
 * CjyNewsSpecialFragment that the container builds.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.CjyNewsSpecialFragment;
import com.drabetro.cloud.views.TitleView;

/**
 * A special topic (extra "entity", its NewItem), titled with the item's title.
 */
public class SpecialActivity extends TwentyFourMoreActivity {
    private NewItem item;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        item = (NewItem) getIntent().getSerializableExtra("entity");
    }

    @Override
    protected void initView() {
        super.initView();
        // Checked because the extra may be missing; then the title is left as the layout had it.
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            ((TitleView) findView(com.wondertek.cj_yun.R.id.title_view)).setTitle(item.getTitle());
        }
    }

    @Override
    protected BaseFragment createContentFragment() {
        CjyNewsSpecialFragment fragment = new CjyNewsSpecialFragment();
        Bundle args = new Bundle();
        // The item is passed on unchecked, so a missing extra gives the fragment a null "entity".
        args.putSerializable("entity", item);
        fragment.setArguments(args);
        return fragment;
    }
}
