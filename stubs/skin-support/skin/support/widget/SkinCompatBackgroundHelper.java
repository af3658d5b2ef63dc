/* Stand-in for the skin-support library (not served): keeps a view's background resource skinned. */
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/**
 * Remembers the resource a view's background came from and sets it again through the current
 * skin. A view that is SkinCompatSupportable is registered with SkinCompatManager here, so its
 * applySkin runs on every skin change.
 */
public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
        if (view instanceof SkinCompatSupportable) {
            SkinCompatManager.getInstance().register((SkinCompatSupportable) view);
        }
    }

    /**
     * Reads android:background; only a resource reference (not a literal colour) is kept and
     * applied through the skin.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        backgroundResId = a.getResourceId(0, 0);
        a.recycle();
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        applySkin();
    }

    /** Sets the background from its resource as the current skin resolves it; padding is kept. */
    public void applySkin() {
        if (backgroundResId == 0) {
            return;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(SkinCompatResources.getDrawable(view.getContext(), backgroundResId));
        view.setPadding(left, top, right, bottom);
    }
}
