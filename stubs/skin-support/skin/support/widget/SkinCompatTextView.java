/* Stand-in for the skin-support library (not served): a TextView whose colours follow the skin. */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

/**
 * A TextView whose background and android:textColor resources are set again through the skin on
 * every skin change.
 */
public class SkinCompatTextView extends TextView implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper;
    private final int textColorResId;

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor}, defStyleAttr, 0);
        textColorResId = a.getResourceId(0, 0);
        a.recycle();
        applyTextColor();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // Null while the superclass constructor runs.
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        // Here only the background and text colour are skinned; the library's text helper also
        // skins the hint colour and the compound drawables.
        backgroundHelper.applySkin();
        applyTextColor();
    }

    /** Only a colour given as a resource reference is skinned; a literal colour stays. */
    private void applyTextColor() {
        if (textColorResId != 0) {
            setTextColor(SkinCompatResources.getColorStateList(getContext(), textColorResId));
        }
    }
}
