/*
 * Landing fragment with two icons that each open LKGMediaContentActivity. The optional
 * "pageSource" argument read in initData is forwarded as an extra, and the tapped icon sets the
 * "type" extra: 1 for all media, 2 for the media matrix.
 */
package com.drabetro.cloud.linkonggang.twowei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wondertek.cj_yun.R;

@NBSInstrumented
public class MediaHomeFragment extends BaseFragment {
    private TextView title;
    private ImageView allMediaIcon;
    private ImageView mediaMatrixIcon;
    /**
     * Stays null when the fragment has no arguments, and then a null extra is forwarded.
     */
    private String pageSource;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null)
            pageSource = getArguments().getString("pageSource");
    }

    @Override
    protected void initView(View rootView) {
        title = findView(R.id.tv_media_title);
        allMediaIcon = findView(R.id.iv_all_media);
        mediaMatrixIcon = findView(R.id.iv_media_matrix);
        allMediaIcon.setOnClickListener(this);
        mediaMatrixIcon.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lkg_media_home;
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Every click builds the intent with pageSource, but only the two icon ids below start the
        // activity; any other view id falls through without launching anything.
        Intent intent = new Intent(currentActivity, LKGMediaContentActivity.class);
        intent.putExtra("pageSource", pageSource);
        switch (view.getId()) {
            case R.id.iv_all_media:
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.iv_media_matrix:
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
