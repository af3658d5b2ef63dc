/*
 * Maps an inflated layout's resource id to its binding by comparing the id against each known
 * layout in turn.
 */
package com.wondertek.cj_yun;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.wondertek.cj_yun.databinding.ActivityQrcodeBindLoginBinding;

/**
 * Written by hand as the data-binding compiler generates it: the binding class of each
 * data-binding layout of the app, for DataBindingUtil.
 */
public class DataBinderMapperImpl {

    /**
     * The binding of an inflated layout, given its root view; null for a layout without data
     * binding.
     */
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.activity_qrcode_bind_login) {
            return ActivityQrcodeBindLoginBinding.bind(view);
        }
        // Every id other than activity_qrcode_bind_login falls through to here, so callers must
        // check for null.
        return null;
    }
}
