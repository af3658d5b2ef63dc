/*
 * Lays pages out as a stack. The current page and pages to its left stay in place and fade by half
 * per page. Pages to the right shrink by scaleDistance px per page and are pulled back under it,
 * so only an overlap strip shows. Pages at visibleCount or further are hidden. Passing -1 for
 * scaleDistance or overlap keeps the default 40.
 */
package com.drabetro.cloud.views.lkg;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private int visibleCount;
    private float scaleDistance = 40;
    private float overlap = 40;

    public ScalePageTransformer(int visibleCount, float scaleDistance, float overlap) {
        this.visibleCount = visibleCount;
        if (Float.compare(scaleDistance, -1) != 0) {
            this.scaleDistance = scaleDistance;
        }
        if (Float.compare(overlap, -1) != 0) {
            this.overlap = overlap;
        }

    }

    private void transformStackedPage(View page, float offset) {
        int w = page.getWidth();
        // Width 1000 and scaleDistance 40 give 0.96 at offset 1 and 0.92 at offset 2.
        float scaleFactor = (w - scaleDistance * offset) / w;

        // 调整缩放
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

        page.setAlpha(1);

        // In the last visible slot (visibleCount 3: offsets 2 to 3) the strip eases from 1.5 ×
        // overlap down to overlap. At 2.5, percentToShift is 0.5 and translationX is 1.25 ×
        // overlap.
        if (offset >= visibleCount - 1 && offset < visibleCount) {
            int positionStartFloor = (int) Math.floor(offset);
            float startOffset = positionStartFloor * overlap / 2;
            float endOffset = overlap / 2 + (overlap / 2) * (float) Math.floor(offset - 1);
            float percentToShift = Math.abs(offset % ((int) offset));
            float translationX = endOffset + (startOffset + overlap / 2 - endOffset) * (1 - percentToShift);
            page.setTranslationX(-w * offset + translationX);
        } else if (offset > 1 && offset < visibleCount - 1) {
            page.setTranslationX(-w * offset + overlap / 2 * offset + overlap / 2);
        } else if (offset <= 1) {
            // At offset 1 this is -w + overlap, the same value the middle branch starts from, so
            // the page does not jump.
            page.setTranslationX(-w * offset + overlap * offset);
        } else {
            page.setAlpha(0);
        }
    }

    @Override
    public void transformPage(View view, float position) {
        if (position <= 0) {
            view.setTranslationX(0);
            // Position -1 gives alpha 0.5. Only pages at or left of the current one stay
            // clickable.
            float alpha = 1 - Math.abs(position) * 0.5f;
            view.setAlpha(alpha);
            view.setClickable(true);
        } else {
            transformStackedPage(view, position);
            view.setClickable(false);
        }
    }
}
