/*
 * Expands and folds long text by switching maxLines between COLLAPSED_LINES and Integer.MAX_VALUE
 * on each click; setText puts the view back to folded.
 */
package com.drabetro.cloud.cjy.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text shown in at most COLLAPSED_LINES lines; a tap shows it all, another tap collapses it
 * again. New text starts collapsed.
 */
public class CollapsedTextView extends TextView {
    private static final int COLLAPSED_LINES = 4;

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly COLLAPSED_LINES counts as folded, and any other line count is
                // folded on the next tap.
                setMaxLines(getMaxLines() == COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // This runs after super.setText, so text set while the view is expanded is still shown
        // folded.
        setMaxLines(COLLAPSED_LINES);
    }
}
