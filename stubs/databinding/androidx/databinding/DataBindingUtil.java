/*
 * Stand-in for androidx.databinding:databinding-runtime (not served): sets an activity's layout
 * and returns its binding from the app's generated-style mapper.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

import com.wondertek.cj_yun.DataBinderMapperImpl;

public class DataBindingUtil {
    private static final DataBinderMapperImpl MAPPER = new DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Binds child 0 only; androidx binds every view the layout added.
        return (T) MAPPER.getDataBinder(content.getChildAt(0), layoutId);
    }
}
