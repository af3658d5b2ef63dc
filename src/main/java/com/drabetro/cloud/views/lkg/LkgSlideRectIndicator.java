/*
 * Draws count equal rounded bars in a row, itemWidth by itemHeight with spacing between them,
 * using the first colour for the bar at selectedIndex and the second for the rest. update stores
 * count and index and repaints, and asks for a new layout when count changes. onMeasure then sizes
 * the view to the row. Zero or one item draws nothing and keeps the default measurement.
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

public class LkgSlideRectIndicator extends View {

    protected Paint paint;
    private RectF rect;
    private int spacing;
    private int count;
    private int selectedIndex;
    private int itemWidth;
    private int itemHeight;

    public LkgSlideRectIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LkgSlideRectIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setColor(getResources().getColor(R.color.color_4690ed));

        rect = new RectF();

        spacing = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_9DP);
        itemWidth = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
        itemHeight = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_4DP);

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
        // A single item draws nothing, in step with onMeasure, which keeps the default size in
        // that case.
        if (count <= 1) return;

        float left = 0;
        for (int i = 0; i < count; i++) {
            // One paint serves all bars, so its colour is set for each bar.
            paint.setColor(getResources().getColor(i == selectedIndex ? R.color.color_4690ed : R.color.color_ffffff));
            rect.set(left, 0, left + itemWidth, itemHeight);
            left += itemWidth + spacing;
            canvas.drawRoundRect(rect, getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_3DP), getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_3DP), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (count <= 1) return;
        final int totalSpacing = this.spacing * (count - 1);
        // count 5, itemWidth 20 and spacing 9 give 100 + 36 = 136 px, because the last bar has no
        // gap after it.
        final int width = itemWidth * count + totalSpacing;
        setMeasuredDimension(width, itemHeight);
    }
}
