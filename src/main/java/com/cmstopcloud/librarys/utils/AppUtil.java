/*
 * Reads the stored value and saves it again with the key added after a comma, or the key alone
 * when nothing is stored yet. For example, "a" then "b" gives "a,b", and a repeated key is stored
 * twice.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Keeps the keys of read items as one comma-separated setting, "readed_string".
 */
public class AppUtil {
    private static final String READED_KEY = "readed_string";

    public static void addStringToReadedString(Context context, String key) {
        XmlUtils xmlUtils = XmlUtils.getInstance(context);
        String readed = xmlUtils.getKeyStringValue(READED_KEY, "");
        xmlUtils.saveKey(READED_KEY, TextUtils.isEmpty(readed) ? key : readed + "," + key);
    }
}
