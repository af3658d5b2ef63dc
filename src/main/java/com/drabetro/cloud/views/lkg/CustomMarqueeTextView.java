/*
 * Scrolls this text view's content sideways in a loop when its text is wider than the screen minus
 * a fixed margin. startMarquee takes a snapshot of the text and its pixel width, resets offset and
 * posts the view itself as a Runnable. run then moves 3 px every 50 ms and, past the end, holds
 * for 3 s and starts over. offset, textWidth and paused are shared between the two, so
 * startMarquee has to be called after the text is set.
 */
package com.drabetro.cloud.views.lkg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.drabetro.cloud.utils.ScreenUtils;
import com.zt.player.R;

import skin.support.widget.SkinCompatTextView;

public class CustomMarqueeTextView extends SkinCompatTextView implements Runnable {

    public int offset;
    private String text;
    private int textWidth;
    private boolean paused;

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startMarquee() {
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset += (int) distanceX;
                scrollTo(offset, 0);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        paused = false;
        text = getText().toString();
        offset = 0;
        // Measured once here, so text changed later keeps the old width until startMarquee is
        // called again.
        textWidth = (int) Math.abs(getPaint().measureText(text));
        // The first scroll step comes one second after the start, replacing any loop still posted.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    @Override
    public void run() {
        // The room for the text is the full screen width less a fixed margin. Text that fits ends
        // the loop with nothing scrolled.
        final int width = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.DIMEN_25DP);
        if (textWidth <= width) {
            removeCallbacks(this);
            return;
        }
        // While paused is true nothing is posted, so the loop stops until startMarquee restarts
        // it.
        if (!paused) {
            offset += 3;
            scrollTo(offset, 0);

            // With textWidth 1000 and width 700 the steps run 3, 6 … 303. At 303 the view holds
            // for 3 s, then the next step adds 3 to -3 and scrolls back to 0.
            if (offset > textWidth - width) {
                offset = -3;
                postDelayed(this, 3000);
            } else {
                postDelayed(this, 50);
            }
        }
    }
}
