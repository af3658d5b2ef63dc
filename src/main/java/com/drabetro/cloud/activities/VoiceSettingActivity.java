/*
 * Lets the user pick a male or female voice and a reading speed, storing both as preferences.
 * initData reads "isman", defaulting to true, and "speed", a string defaulting to "50".
 * afterViewInit writes both values straight back, sets the check marks and the seek bar, and
 * attaches the listeners. After that, each gender tap and each completed seek-bar drag saves the
 * new value right away.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.wondertek.cj_yun.R;

@NBSInstrumented
public class VoiceSettingActivity extends BaseActivity {
    private boolean isMan;
    private ImageView manCheck;
    private RelativeLayout manLayout;
    private SeekBar speedSeekBar;
    private ImageView womanCheck;
    private RelativeLayout womanLayout;
    private TitleView titleView;
    /**
     * Stored as a string and parsed with Integer.parseInt in afterViewInit, so the stored value
     * must be a decimal integer.
     */
    private String speed;

    private void saveSpeed(String speed) {
        XmlUtils.getInstance(this).saveKey("speed", speed);
    }

    /**
     * The two check marks are always set opposite to each other, so exactly one appears selected.
     */
    private void setGender(boolean isMan) {
        this.manCheck.setSelected(isMan);
        this.womanCheck.setSelected(!isMan);
        XmlUtils.getInstance(this).saveKey("isman", isMan);
    }

    @Override
    protected void afterViewInit() {
        this.titleView.setTitle(R.string.voice_setting);
        // Row click listeners are attached here rather than in initView, so gender taps are
        // handled only once this method has run.
        this.manLayout.setOnClickListener(this);
        this.womanLayout.setOnClickListener(this);
        // Both calls save their values, so the defaults are written to storage the first time the
        // screen opens.
        setGender(this.isMan);
        saveSpeed(this.speed);
        // The listener is attached after this call, and it saves only when a drag ends, so this
        // programmatic setProgress never triggers a save.
        this.speedSeekBar.setProgress(Integer.parseInt(this.speed));
        this.speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is saved as its decimal string; for example, releasing the thumb at
                // 72 stores "72", which parses back to 72 next time.
                VoiceSettingActivity.this.saveSpeed(seekBar.getProgress() + "");
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        this.isMan = XmlUtils.getInstance(this).getKeyBooleanValue("isman", true);
        this.speed = XmlUtils.getInstance(this).getKeyStringValue("speed", "50");
    }

    @Override
    protected void initView() {
        this.manLayout = findView(R.id.rela_man);
        this.womanLayout = findView(R.id.rela_woman);
        this.manCheck = findView(R.id.iv_man_check);
        this.womanCheck = findView(R.id.iv_woman_check);
        this.speedSeekBar = findView(R.id.seek_speed);
        this.titleView = findView(com.cj.yun.yunshanglinkonggang.R.id.titleView);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Only the man and woman rows do anything: the man row passes true to setGender and the
        // woman row passes false. Any other id is ignored.
        if (id != R.id.rela_man) {
            if (id == R.id.rela_woman) {
                setGender(false);
            }
        } else {
            setGender(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_setting;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(VoiceSettingActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, VoiceSettingActivity.class.getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VoiceSettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VoiceSettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VoiceSettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VoiceSettingActivity.class.getName());
        super.onStop();
    }
}
