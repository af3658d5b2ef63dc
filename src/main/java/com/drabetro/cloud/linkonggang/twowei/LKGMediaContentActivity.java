/*
 * Hosts TwoWeiMediaFragment in a full-screen activity with a transparent status bar. initData
 * reads "type" and "pageSource" from the launch intent, and afterViewInit passes them to the
 * fragment under the same keys in its arguments, so it depends on initData having filled the
 * fields. The remaining lifecycle overrides call super inside NBS tracing calls.
 */
package com.drabetro.cloud.linkonggang.twowei;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.cloud.common.util.StatusBarUtils;

import com.drabetro.cloud.base.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.wondertek.cj_yun.R;

@NBSInstrumented
public class LKGMediaContentActivity extends BaseActivity {

    /**
     * Set from the intent's "type" extra, or 1 when that extra is absent.
     */
    private int mediaType;
    /**
     * Null when the intent has no "pageSource" extra; it is still put into the bundle.
     */
    private String pageSource;

    @Override
    protected void afterViewInit() {
        Fragment fragment = new TwoWeiMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mediaType);
        bundle.putString("pageSource", pageSource);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace instead of add, so only this fragment stays in the container if the step runs
        // again.
        fragmentTransaction.replace(R.id.fragment_media_content, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mediaType = intent.getIntExtra("type", 1);
        pageSource = intent.getStringExtra("pageSource");
    }

    @Override
    protected void initView() {
        // Transparent status bar so the content can draw beneath it.
        StatusBarUtils.setStatusBarStyle(this, Color.TRANSPARENT, false);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lkg_media_content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation, including layout setup, is
        // measured.
        NBSTraceEngine.startTracing(LKGMediaContentActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LKGMediaContentActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LKGMediaContentActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LKGMediaContentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LKGMediaContentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LKGMediaContentActivity.class.getName());
        super.onStop();
    }

}
