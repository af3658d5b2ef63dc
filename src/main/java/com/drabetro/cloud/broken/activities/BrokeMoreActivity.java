/*
 * Adds only a starter to TwentyFourMoreActivity: start puts the list id under the extra
 * "contentId" and the title under "title", then launches this activity from context.
 */
package com.drabetro.cloud.broken.activities;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.activities.TwentyFourMoreActivity;

/**
 * All reports of one content list under its title; the list page of TwentyFourMoreActivity.
 */
public class BrokeMoreActivity extends TwentyFourMoreActivity {

    public static void start(Context context, String contentlistid, String title) {
        Intent intent = new Intent(context, BrokeMoreActivity.class);
        intent.putExtra("contentId", contentlistid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
