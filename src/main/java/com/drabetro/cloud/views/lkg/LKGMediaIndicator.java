/*
 * Draws a row of rounded pills for a pager position: the selected item as a wide bar, the rest as
 * small squares whose side is itemHeight, with a fixed gap between them. update stores count and
 * index and repaints. onMeasure sizes the view to fit the row exactly. With zero or one item
 * nothing is drawn and the default measurement is kept.
 */
package com.drabetro.cloud.views.lkg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wondertek.cj_yun.R;

public class LKGMediaIndicator extends View {

    protected Paint paint;
    private RectF rect;
    private int spacing;
    private int count;
    private int selectedIndex;
    private int selectedWidth;
    private int itemHeight;

    public LKGMediaIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LKGMediaIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setColor(getResources().getColor(R.color.color_4690ed));

        rect = new RectF();

        spacing = getResources().getDimensionPixelSize(R.dimen.DIMEN_8D5P);
        selectedWidth = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_30DP);
        itemHeight = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);

    }

    /**
     * Redraws. A new count also asks for a new layout, since the measured width depends on it.
     */
    public void update(int count, int index) {
        if (this.count != count) requestLayout();
        this.count = count;
        this.selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) return;

        float left = 0;
        for (int i = 0; i < count; i++) {
            // The one paint is reused, so its colour is set again for each item: the first colour
            // for the selected index and the second for all others.
            paint.setColor(getResources().getColor(i == selectedIndex ? R.color.color_4690ed : R.color.color_99d5f4));
            if (i == selectedIndex) {
                rect.set(left, 0, left + selectedWidth, itemHeight);
                // left moves on by the drawn width plus spacing, so items follow each other
                // without overlapping.
                left += selectedWidth + spacing;
            } else {
                rect.set(left, 0, left + itemHeight, itemHeight);
                left += itemHeight + spacing;
            }
            canvas.drawRoundRect(rect, getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP), getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (count <= 1) return;
        final int totalSpacing = this.spacing * (count - 1);
        // The width assumes one wide bar and count - 1 squares. With selectedWidth 30, itemHeight
        // 5, spacing 8 and count 4 it is 30 + 15 + 24 = 69 px. An index outside 0..count-1 draws
        // only squares, which is narrower than this width.
        final int width = selectedWidth + itemHeight * (count - 1) + totalSpacing;
        setMeasuredDimension(width, itemHeight);
    }
}
