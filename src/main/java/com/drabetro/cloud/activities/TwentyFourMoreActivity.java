/*
 * Opens a titled screen that hosts a HotNewsFragment for a given content id and site id. Callers
 * launch it through start, which packs three string extras. initData reads these back under the
 * same keys, and initView shows the title only when it is non-empty. afterViewInit then adds the
 * fragment from createContentFragment to the container.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.HotNewsFragment;
import com.drabetro.cloud.views.TitleView;
import com.mobile.auth.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class TwentyFourMoreActivity extends BaseActivity {
    /**
     * Protected so that subclasses overriding createContentFragment can read it.
     */
    protected String contentId;
    private String siteId;
    private String title;

    /**
     * The extra keys "contentId", "title" and "siteid" must match the keys read back in initData.
     */
    public static void start(Context context, String contentId, String title, String siteId) {
        Intent intent = new Intent(context, TwentyFourMoreActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("title", title);
        intent.putExtra("siteid", siteId);
        context.startActivity(intent);
    }

    /**
     * Protected so that a subclass can host a different fragment. The content id and site id are
     * forwarded in the fragment's arguments under the same keys used for the intent.
     */
    protected BaseFragment createContentFragment() {
        HotNewsFragment hotNewsFragment = new HotNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentId", this.contentId);
        bundle.putString("siteid", this.siteId);
        hotNewsFragment.setArguments(bundle);
        return hotNewsFragment;
    }

    @Override
    protected void afterViewInit() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, createContentFragment());
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, at the cost that such a transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData(Bundle bundle) {
        Intent intent = getIntent();
        // Without an intent, all three fields stay null; the fragment then receives null arguments
        // and no title is set.
        if (intent != null) {
            this.contentId = intent.getStringExtra("contentId");
            this.title = intent.getStringExtra("title");
            this.siteId = intent.getStringExtra("siteid");
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(com.wondertek.cj_yun.R.id.title_view);
        // An empty or null title leaves whatever title the layout already provides.
        if (!TextUtils.isEmpty(this.title)) {
            titleView.setTitle(this.title);
        }
    }

    @Override
    public void onClick(View view) {
        // No view here registers a click listener, so this override only makes the NBS enter and
        // exit calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return com.wondertek.cj_yun.R.layout.aty_24_hotnews_more;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // getClass() rather than a class literal means subclasses are recorded under their own
        // names.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
