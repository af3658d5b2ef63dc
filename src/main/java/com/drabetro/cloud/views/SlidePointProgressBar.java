/*
 * Draws a horizontal bar that fills left to right over a given time, with one color for the filled
 * part and another for the rest. startProgress creates a Timer whose task fires every 100 ms on a
 * background thread and posts advance to the UI thread. advance raises the percentage and requests
 * a redraw, and onDraw rebuilds both rectangles from the current size and progress. The timer is
 * cancelled once progress reaches 100, or when stopProgress or a new startProgress is called.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wondertek.cj_yun.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能: 用于计时的进度条
 */

public class SlidePointProgressBar extends View {
    private float progress = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF progressRect = new RectF();
    private RectF remainderRect = new RectF();

    /**
     * These field initializers run after the View constructor, so getResources is already usable
     * here.
     */
    private int selectedColor = getResources().getColor(R.color.color_fefefe);
    private int progressColor = selectedColor;
    private int unselectedColor = getResources().getColor(R.color.color_33fefefe);
    private int remainderColor = unselectedColor;
    private Timer timer;
    private ProgressTimerTask progressTask;

    public SlidePointProgressBar(Context context) {
        this(context, null);
    }

    public SlidePointProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SlidePointProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setStyle(Paint.Style.FILL);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    private void updateRects() {
        int width = getWidth();
        int height = getHeight();

        progressRect.top = 0;
        progressRect.bottom = height;
        progressRect.left = 0;
        // With progress 25 on a 200-pixel bar, the filled rect spans 0 to 50 and the remainder
        // spans 50 to 200.
        progressRect.right = width * (progress / 100);

        remainderRect.top = 0;
        remainderRect.bottom = height;
        remainderRect.left = progressRect.right;
        remainderRect.right = width;
    }

    private void advance(final float duration) {
        this.post(new Runnable() {
            @Override
            public void run() {
                // Each 100 ms tick adds 10000 / duration percent, so duration is in milliseconds.
                // For example, 5000 adds 2 per tick and reaches 100 after 50 ticks, which is five
                // seconds.
                progress += (1000 * 10) / duration;
                if (progress >= 100) {
                    setProgress(100);
                    cancelTimer();
                }
                setProgress(progress);
            }
        });

    }

    /**
     * Runnables already posted by advance are not removed, so one may still move the bar after
     * this call.
     */
    public void stopProgress() {
        cancelTimer();
    }

    public void startProgress(float duration) {
        // Cancelling first keeps an earlier timer from advancing this bar alongside the new one.
        cancelTimer();
        setProgress(0);
        progress = 0;
        progressTask = new ProgressTimerTask(this, duration);
        // A cancelled Timer cannot be scheduled again, which is why each start builds a new one.
        timer = new Timer();
        timer.schedule(progressTask, 0, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateRects();
        paint.setColor(progressColor);
        canvas.drawRect(progressRect, paint);
        paint.setColor(remainderColor);
        canvas.drawRect(remainderRect, paint);
    }

    /**
     * Swaps which color fills the elapsed part. Nothing is invalidated, so the change shows at the
     * next draw.
     */
    public void setIsClockwise(boolean isClockwise) {
        if (isClockwise) {
            remainderColor = unselectedColor;
            progressColor = selectedColor;
        } else {
            remainderColor = selectedColor;
            progressColor = unselectedColor;
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        progressColor = selectedColor;
        invalidate();
    }

    public void setUnSelectedColor(int unSelectedColor) {
        this.unselectedColor = unSelectedColor;
        remainderColor = unSelectedColor;
        invalidate();
    }

    static class ProgressTimerTask extends TimerTask {
        /**
         * The task holds the bar only weakly, so the timer thread does not keep the view
         * reachable. Once the view is collected, ticks do nothing.
         */
        WeakReference<SlidePointProgressBar> barRef;
        float duration;

        ProgressTimerTask(SlidePointProgressBar bar, float duration) {
            barRef = new WeakReference<SlidePointProgressBar>(bar);
            this.duration = duration;
        }

        @Override
        public void run() {
            SlidePointProgressBar bar = barRef.get();
            if (bar != null) {
                bar.advance(duration);
            }
        }
    }
}
