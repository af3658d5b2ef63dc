/*
 * RelativeLayout counterpart of CmsLinearLayout: getTextView runs the same depth-first search for
 * the first TextView and gives null when the row has none.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A news row's RelativeLayout whose title view has no news_item_title id: the title is its
 * first TextView.
 */
public class CmsRelativeLayout extends RelativeLayout {

    public CmsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTextView() {
        return CmsLinearLayout.findFirstTextView(this);
    }
}
