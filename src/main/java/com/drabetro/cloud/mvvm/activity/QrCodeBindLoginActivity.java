/*
 * Shows the QR-code bind-login screen, which is launched through start() with an integer code and
 * a QR string as extras. The first intent arrives through loadContent and later ones through
 * onNewIntent. Each goes to handleIntent, which builds a fresh QrCodeBindLoginViewModel on the
 * data binding and passes it both values. The remaining lifecycle overrides only wrap the
 * superclass calls with NBS instrumentation hooks.
 */
package com.drabetro.cloud.mvvm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.drabetro.cloud.mvvm.base.DataBindingBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.wondertek.cj_yun.R;
import com.wondertek.cj_yun.databinding.ActivityQrcodeBindLoginBinding;
import app.mvvm.viewmodel.login.QrCodeBindLoginViewModel;

@NBSInstrumented
public class QrCodeBindLoginActivity extends DataBindingBaseActivity<ActivityQrcodeBindLoginBinding> {

    public static void start(Context context, int code, String qrCodeStr) {
        Intent intent = new Intent(context, QrCodeBindLoginActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("qrCodeStr", qrCodeStr);
        context.startActivity(intent);
    }

    private void handleIntent(Intent intent) {
        // Defaults used when the intent is null are code 0 and no QR string; a missing code extra
        // also yields 0.
        int code = 0;
        String qrCodeStr = null;
        if (intent != null) {
            code = intent.getIntExtra("code", 0);
            qrCodeStr = intent.getStringExtra("qrCodeStr");
        }
        // A new view model is built for each intent, so values from an earlier intent are not
        // carried into it.
        QrCodeBindLoginViewModel viewModel = new QrCodeBindLoginViewModel(this, binding);
        viewModel.code.set(code);
        viewModel.setQrCodeStr(qrCodeStr);
    }

    @Override
    public void loadContent() {
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the original launch intent after
        // this.
        handleIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_bind_login;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's setup falls inside the
        // traced create.
        NBSTraceEngine.startTracing(QrCodeBindLoginActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QrCodeBindLoginActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QrCodeBindLoginActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QrCodeBindLoginActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QrCodeBindLoginActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QrCodeBindLoginActivity.class.getName());
        super.onStop();
    }
}
