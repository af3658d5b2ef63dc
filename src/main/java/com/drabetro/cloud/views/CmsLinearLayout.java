/*
 * LinearLayout that lets callers reach a row's title without an id by searching for its first
 * TextView; CmsRelativeLayout shares the static search.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A news row's LinearLayout whose title view has no news_item_title id: the title is its first
 * TextView.
 */
public class CmsLinearLayout extends LinearLayout {

    public CmsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTextView() {
        return findFirstTextView(this);
    }

    /**
     * Depth first, in child order; null when there is none.
     */
    static TextView findFirstTextView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Any TextView subclass, such as a Button, also matches.
            if (child instanceof TextView) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                // Descends before trying later siblings, so in [Frame[Image, TextA], TextB] TextA
                // is returned.
                TextView found = findFirstTextView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        // Also null for an empty group.
        return null;
    }
}
