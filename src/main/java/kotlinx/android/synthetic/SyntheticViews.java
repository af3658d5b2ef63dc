/*
 * Looks up a view by id in a fragment's current view on every call, with no cache.
 */
package kotlinx.android.synthetic;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The lookup behind the hand-written kotlinx.android.synthetic accessors (the Kotlin Android
 * Extensions plugin no longer exists). Being Java, its result has a platform type in Kotlin, as
 * the plugin's properties had: callers may use it with or without a null check.
 */
public final class SyntheticViews {
    private SyntheticViews() {
    }

    /**
     * The view with this id in the fragment's view, or null while the fragment has no view.
     */
    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        // The generic type is checked only where the caller uses the result, so a wrong type fails
        // there.
        return view == null ? null : view.<T>findViewById(id);
    }
}
