/*
 * Holds the app-wide top menu answer in a singleton created on first use. App starts
 * loadSplashMenu at launch, and screens read the result later through getSplashMenuEntity, which
 * returns whatever the last successful request stored.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Data the whole app shares: the top menus, loaded once when the app starts.
 */
public class AppData {
    private static AppData instance;
    private SplashMenuEntity splashMenuEntity;

    /**
     * synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    /**
     * The top menus, or null until they have been loaded.
     */
    public SplashMenuEntity getSplashMenuEntity(Context context) {
        return splashMenuEntity;
    }

    /**
     * Requests the top menus (parent menu 0) and keeps them. A failed request keeps what was
     * there.
     */
    public void loadSplashMenu(Context context) {
        // Each call sends a new request, and a later success overwrites an earlier one.
        CTMediaCloudRequest.getInstance().requestMenuList(0, SplashMenuEntity.class, new CmsSubscriber<SplashMenuEntity>(context) {
            @Override
            public void onSuccess(SplashMenuEntity entity) {
                // A successful answer always replaces the stored one, even when it is null.
                splashMenuEntity = entity;
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
