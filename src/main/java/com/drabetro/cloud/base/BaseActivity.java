/*
 * Base for the app's activities that fixes the setup order, so subclasses only fill in the hooks.
 * activity is set before the layout and hooks run, so every hook may use it. initData runs before
 * initView, so views are found with the data already in place.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Activity base: onCreate sets the layout from getLayoutId, then runs initData, initView and
 * afterViewInit in that order.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
