/*
 * Runs once for each application start. It sets up the global image loader again with this
 * context, switches to the built-in dark skin when the stored theme asks for it, and sends the top
 * menu request whose result AppData keeps for later screens.
 */
package com.drabetro.cloud;

import android.app.Application;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.TemplateManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import skin.support.SkinCompatManager;

/**
 * The application: sets up the image loader, loads the dark skin when that theme is stored and
 * starts loading the top menus.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A process starts one App, but a test run starts a new one per test in the same process,
        // whose loader must use the new App's context.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        if (TemplateManager.isDarkTheme(this)) {
            // Loaded in Application.onCreate, before any Activity is created, so the first screen
            // already inflates with the dark skin.
            SkinCompatManager.getInstance().loadSkin("dark", null, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        }
        // The request only starts here and its answer comes later, so screens that read AppData's
        // menus must allow them to still be null.
        AppData.getInstance().loadSplashMenu(this);
    }
}
