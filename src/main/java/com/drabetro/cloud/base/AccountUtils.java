/*
 * Answers whether a user is signed in by reading a boolean setting through XmlUtils.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;

/**
 * The signed-in state, the setting "is_login" (false unless set).
 */
public class AccountUtils {

    public static boolean isLogin(Context context) {
        return XmlUtils.getInstance(context).getKeyBooleanValue("is_login", false);
    }
}
