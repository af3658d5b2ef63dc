/*
 * Gives activities a typed data binding: subclasses name the layout and fill it, and this base
 * wires the two together in onCreate.
 */
package com.drabetro.cloud.mvvm.base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

/**
 * Activity base for a data-binding layout: onCreate sets the layout from getLayoutId, keeps its
 * binding in binding, then calls loadContent.
 */
public abstract class DataBindingBaseActivity<B extends ViewDataBinding> extends FragmentActivity {
    protected B binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Called only after binding is assigned, so loadContent can use it at once.
        loadContent();
    }

    public abstract void loadContent();

    protected abstract int getLayoutId();
}
