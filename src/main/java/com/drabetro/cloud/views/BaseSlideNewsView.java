/*
 * Abstract base for banner views bound to a SlideNewsEntity: it passes the three FrameLayout
 * constructors through and routes bindData to bindSlideNews, leaving binding, tap reporting and
 * play control to subclasses.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;

/**
 * A slide (banner) view of news items. Subclasses inflate their own layout into this frame.
 */
public abstract class BaseSlideNewsView extends FrameLayout {

    public BaseSlideNewsView(Context context) {
        super(context);
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the entity's items; the same as bindSlideNews.
     */
    public void bindData(SlideNewsEntity entity) {
        bindSlideNews(entity);
    }

    public abstract boolean isPlaying();

    /**
     * What a tap reports is up to the subclass; FiveSlideNewsView passes the tapped item's index
     * in the entity's list.
     */
    public abstract void setSingleTouchListener(SingleTouchListener singleTouchListener);

    public abstract SlideNewsEntity getSlideEntity();

    public abstract void bindSlideNews(SlideNewsEntity entity);

    public abstract void pausePlay();

    public abstract void resumePlay();
}
