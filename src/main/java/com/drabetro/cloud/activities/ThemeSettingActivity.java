/*
 * Lets the user choose a light, dark or system-following theme and applies the choice app-wide.
 * initData loads the stored mode, with 1 as the default, and afterViewInit replays it through
 * setThemeMode to tick the matching check mark. Clicks on the three rows call setThemeMode with 1,
 * 2, or with 3 or 4 for the system choice. A change is persisted under "theme_mode", announced
 * with a ThemeChangedEntity on the default EventBus, and applied by loading the built-in "dark"
 * skin for modes 2 and 4 or by restoring the default theme otherwise.
 */
package com.drabetro.cloud.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.cloud.common.util.StatusBarUtils;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.ThemeChangedEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;
import skin.support.SkinCompatManager;

@NBSInstrumented
public class ThemeSettingActivity extends BaseActivity {
    private ImageView darkCheck;
    private RelativeLayout darkLayout;
    private ImageView lightCheck;
    private RelativeLayout lightLayout;
    private ImageView systemCheck;
    private RelativeLayout systemLayout;
    private TitleView titleView;
    /**
     * Last applied mode: 1 light, 2 dark, 3 system with light, 4 system with dark. setThemeMode
     * compares against it to skip redundant work.
     */
    private int themeMode;

    /**
     * Check marks are updated before the change test, so replaying the current mode still
     * refreshes the UI. A value outside 1 to 4 leaves every check mark untouched.
     */
    private void setThemeMode(int mode) {
        if (mode == 1) {
            this.lightCheck.setSelected(true);
            this.darkCheck.setSelected(false);
            this.systemCheck.setSelected(false);
        } else if (mode == 2) {
            this.lightCheck.setSelected(false);
            this.darkCheck.setSelected(true);
            this.systemCheck.setSelected(false);
        } else if (mode == 3 || mode == 4) {
            this.lightCheck.setSelected(false);
            this.darkCheck.setSelected(false);
            this.systemCheck.setSelected(true);
        }
        // Because initData has already stored the saved mode in themeMode, the call from
        // afterViewInit stops here. Opening the screen therefore never rewrites the preference,
        // posts an event or reloads the skin.
        if (this.themeMode == mode) {
            return;
        }
        this.themeMode = mode;
        XmlUtils.getInstance(this).saveKey("theme_mode", mode);
        EventBus.getDefault().post(new ThemeChangedEntity());
        // Worked case: with the stored mode 4 and system night mode now off, tapping the system
        // row calls setThemeMode(3). The system check stays selected, but 3 differs from 4, so 3
        // is saved and the default theme is restored.
        if (mode == 2 || mode == 4) {
            SkinCompatManager.getInstance().loadSkin("dark", null, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        // The status bar is refreshed last, after the skin has been switched.
        StatusBarUtils.updateStatusBar();
    }

    @Override
    protected void afterViewInit() {
        this.titleView.setTitle(R.string.theme_setting);
        setThemeMode(this.themeMode);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The default of 1 means a fresh install starts in light mode.
        this.themeMode = XmlUtils.getInstance(this).getKeyIntValue("theme_mode", 1);
    }

    @Override
    protected void initView() {
        this.lightLayout = findView(R.id.rela_light);
        this.darkLayout = findView(R.id.rela_dark);
        this.systemLayout = findView(R.id.rela_system);
        this.lightCheck = findView(R.id.iv_light_check);
        this.darkCheck = findView(R.id.iv_dark_check);
        this.systemCheck = findView(R.id.iv_system_check);
        this.titleView = findView(com.cj.yun.yunshanglinkonggang.R.id.titleView);
        // Each of the three rows routes to onClick, which picks the mode from the row's id.
        this.lightLayout.setOnClickListener(this);
        this.darkLayout.setOnClickListener(this);
        this.systemLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.rela_dark:
                setThemeMode(2);
                break;
            case R.id.rela_light:
                setThemeMode(1);
                break;
            // The system state is read only at the moment of the click.
            case R.id.rela_system:
                // Follow the system: dark variant when the system night mode is on
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    setThemeMode(4);
                    break;
                } else {
                    setThemeMode(3);
                    break;
                }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_setting;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(ThemeSettingActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ThemeSettingActivity.class.getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ThemeSettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ThemeSettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ThemeSettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ThemeSettingActivity.class.getName());
        super.onStop();
    }
}
