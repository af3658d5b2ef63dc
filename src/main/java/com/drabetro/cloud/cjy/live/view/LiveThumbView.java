/*
 * setThumbList makes one child per url through createImageView. onMeasure sizes the children and
 * onLayout places them from the padding's top-left; both derive the grid cell from cellSize, so
 * the two always agree. Subclasses build the image views, load the pictures and call bindImageList
 * so that a tap opens the picture in LinkActivity.
 */
package com.drabetro.cloud.cjy.live.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabetro.cloud.activities.LinkActivity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Thumbnails of a post's pictures, one image view per url: a single picture at the size its
 * view asks for (at most the full width), several in rows of three equal squares.
 */
public abstract class LiveThumbView extends ViewGroup {
    private static final int COLUMNS = 3;
    /**
     * Gap in pixels between cells, both across and down, read once from views_thumb_spacing.
     */
    private final int spacing;

    public LiveThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = getResources().getDimensionPixelSize(R.dimen.views_thumb_spacing);
    }

    /**
     * Replaces the thumbnails with one per url.
     */
    public void setThumbList(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            addView(createImageView(url));
        }
    }

    /**
     * The image view that shows url; subclasses set its size and load the picture.
     */
    protected abstract ImageView createImageView(String url);

    /**
     * A tap on imageView opens the picture at index of urls.
     */
    protected void bindImageList(ImageView imageView, final List<String> urls, final int index) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LinkActivity.class);
                // urls is read at tap time, so it must still hold index then. The title is sent as
                // an empty string.
                intent.putExtra("url", urls.get(index));
                intent.putExtra("title", "");
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int contentHeight = 0;
        if (count == 1) {
            View child = getChildAt(0);
            LayoutParams lp = child.getLayoutParams();
            // Only an explicit positive width counts; match_parent and wrap_content are negative
            // constants and take the full available width.
            int childWidth = lp.width > 0 ? Math.min(lp.width, available) : available;
            // A narrowed picture keeps its aspect ratio; without a height it is 3:4.
            int childHeight = lp.width > 0 && lp.height > 0 ? lp.height * childWidth / lp.width : childWidth * 3 / 4;
            // For example, with 1000 available, lp 1200x900 gives 1000x750, lp 600x800 stays
            // 600x800, and a wrap_content width gives 1000x750 from the 3:4 rule.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            contentHeight = childHeight;
        } else if (count > 1) {
            // For example, 1000 available with spacing 10 gives cells of (1000 - 20) / 3 = 326.
            int cell = cellSize(available);
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            // Rows round up: 5 children make 2 rows, so the grid is 2*326 + 10 = 662 high.
            int rows = (count + COLUMNS - 1) / COLUMNS;
            contentHeight = rows * cell + (rows - 1) * spacing;
        }
        // With no children contentHeight stays 0, so only the padding is left.
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 1) {
            View child = getChildAt(0);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            return;
        }
        // The cell is recomputed from the laid-out width, which matches onMeasure when the parent
        // lays the view out at its measured width.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < count; i++) {
            // Child i sits in column i % 3 and row i / 3. For example, child 4 is in column 1, row
            // 1, one cell plus the spacing in from the padding each way.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    private int cellSize(int available) {
        // Clamped at 0, so a view narrower than two spacings gets empty cells rather than a
        // negative size.
        return Math.max(0, (available - (COLUMNS - 1) * spacing) / COLUMNS);
    }
}
