/*
 * Flow layout for keyword labels: setContents builds one TextView per keyword, and onMeasure and
 * onLayout run the same wrapping walk so positions match the measured size. A label stays on the
 * current line unless it would pass the line width, else it starts a new line below the tallest
 * label of the last one. Taps report the keyword to the listener.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Keywords as tappable labels, laid out left to right and wrapped onto new lines.
 */
public class MultipleTextView extends ViewGroup {
    /**
     * Gap in pixels between labels on a line and between lines.
     */
    private final int spacing;
    private OnItemClickListener onItemClickListener;

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = getResources().getDimensionPixelSize(R.dimen.views_keyword_spacing);
    }

    /**
     * Replaces the labels with one per keyword; null leaves none.
     */
    public void setContents(List<String> contents) {
        // Old labels go first, so an empty list leaves nothing shown.
        removeAllViews();
        if (contents == null) {
            return;
        }
        for (final String keyword : contents) {
            TextView label = new TextView(getContext());
            label.setText(keyword);
            label.setTextSize(14);
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.views_text_primary));
            label.setBackgroundResource(R.drawable.views_keyword_bg);
            int padH = getResources().getDimensionPixelSize(R.dimen.views_keyword_padding_h);
            int padV = getResources().getDimensionPixelSize(R.dimen.views_keyword_padding_v);
            label.setPadding(padH, padV, padH, padV);
            label.setMaxLines(1);
            // The listener is read at tap time, so setOnItemClickListener may come before or after
            // setContents.
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(keyword);
                    }
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int lineWidth = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measured AT_MOST the line width, so a label wider than a line is capped to it.
            measureChild(child, MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
            // x > 0 keeps a line's first label on it even if too wide. Example: lineWidth 300,
            // spacing 10, widths 120, 120, 100: x goes 0, 130, 260, and 260 + 100 > 300 wraps the
            // third label.
            if (x > 0 && x + child.getMeasuredWidth() > lineWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // x carries a trailing gap, so the check above sees the room left after spacing.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps this height under an AT_MOST limit and takes an EXACTLY size as given.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must repeat the measure walk step for step; the width matches, as onMeasure always takes
        // the spec's full width.
        int lineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > lineWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /**
     * Told which keyword was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(String keyword);
    }
}
