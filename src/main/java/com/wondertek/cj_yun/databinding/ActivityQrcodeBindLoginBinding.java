/*
 * Binding for activity_qrcode_bind_login: bind hands the root view to the private constructor,
 * which looks up the title, message, confirm and cancel views once and keeps them in final fields.
 */
package com.wondertek.cj_yun.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.wondertek.cj_yun.R;

/**
 * Written by hand as the data-binding compiler generates it for
 * res/layout/activity_qrcode_bind_login.xml: one field per view with an id.
 */
public class ActivityQrcodeBindLoginBinding extends ViewDataBinding {
    public final TextView qrTitle;
    public final TextView qrMessage;
    public final Button qrConfirm;
    public final Button qrCancel;

    private ActivityQrcodeBindLoginBinding(View root) {
        // No binding component is passed and 0 observable fields are declared, so this binding has
        // nothing to observe.
        super(null, root, 0);
        // findViewById searches the root and all its descendants; an id absent from the layout
        // leaves its field null.
        qrTitle = root.findViewById(R.id.qr_title);
        qrMessage = root.findViewById(R.id.qr_message);
        qrConfirm = root.findViewById(R.id.qr_confirm);
        qrCancel = root.findViewById(R.id.qr_cancel);
    }

    /**
     * The binding of an inflated activity_qrcode_bind_login, given its root view.
     */
    public static ActivityQrcodeBindLoginBinding bind(View view) {
        return new ActivityQrcodeBindLoginBinding(view);
    }
}
