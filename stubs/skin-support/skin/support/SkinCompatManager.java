/* Stand-in for the skin-support library (not served): the skin manager, for skins built into the app. */
package skin.support;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.widget.SkinCompatSupportable;

/**
 * Holds the current skin. With a built-in skin such as "dark" loaded, SkinCompatResources uses the
 * resource named name_dark in place of name. Every change re-skins the registered views on the
 * main thread.
 */
public class SkinCompatManager {
    /** Skins whose resources are in the app itself, named with the suffix "_" + skin name. */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    /** Weak keys, so a registered view is still collected once nothing else holds it. */
    private final Map<SkinCompatSupportable, Boolean> views = new WeakHashMap<>();
    private String curSkinName = "";

    /**
     * Told how a loadSkin call ended.
     */
    public interface SkinLoaderListener {
        void onSuccess();

        void onFailed(String errMsg);
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only built-in skins exist here, so another strategy fails and keeps the current skin. The
     * listener may be null.
     */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (strategy != SKIN_LOADER_STRATEGY_BUILD_IN) {
            if (listener != null) {
                listener.onFailed("Only built-in skins are available");
            }
            return;
        }
        // Here the skin is applied at once on the calling thread; the library loads a skin on a
        // background task and keeps its name in its preferences so it is restored on the next
        // launch.
        curSkinName = skinName == null ? "" : skinName;
        notifySkinChanged();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** Back to the plain resources. */
    public void restoreDefaultTheme() {
        curSkinName = "";
        notifySkinChanged();
    }

    /** The loaded skin's name, or "" for the default theme. */
    public String getCurSkinName() {
        return curSkinName;
    }

    /** Adds a view to those re-skinned on every change. SkinCompatBackgroundHelper calls it. */
    public void register(SkinCompatSupportable view) {
        synchronized (views) {
            views.put(view, Boolean.TRUE);
        }
    }

    private void notifySkinChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::notifySkinChanged);
            return;
        }
        List<SkinCompatSupportable> live;
        synchronized (views) {
            live = new ArrayList<>(views.keySet());
        }
        for (SkinCompatSupportable view : live) {
            view.applySkin();
        }
    }
}
