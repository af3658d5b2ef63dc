/*
 * Adds tap reporting to the LkgNewSlideNewsView banner: it keeps the bound entity, and
 * onInterceptTouchEvent feeds every event to a GestureDetector. A tap while a listener is set and
 * the entity has items becomes an item index from the pager's current page and is consumed; other
 * events, swipes included, go to the superclass.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.views.lkg.LkgNewSlideNewsView;

/**
 * The banner of a special topic's top area. A single tap on a page goes to the
 * SingleTouchListener with the item's index in the list; without a listener the page opens
 * its item itself.
 */
public class FiveSlideNewsView extends LkgNewSlideNewsView {
    private final ViewPager pager;
    private final GestureDetector tapDetector;
    private SingleTouchListener singleTouchListener;
    private SlideNewsEntity slideEntity;

    public FiveSlideNewsView(Context context) {
        super(context);
        pager = findViewById(com.cj.yun.yunshanglinkonggang.R.id.viewpager);
        // Returning true makes the detector's onTouchEvent report true on a tap's up event, which
        // the intercept check relies on.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void setSingleTouchListener(SingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    @Override
    public void bindSlideNews(SlideNewsEntity entity) {
        slideEntity = entity;
        super.bindSlideNews(entity);
    }

    /**
     * Taking the up event of a tap cancels the page's own click, so the tap is handled once.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean tap = tapDetector.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP;
        // An empty or null list is excluded, since the modulo below would divide by zero.
        if (tap && singleTouchListener != null && slideEntity != null && slideEntity.getLists() != null
                && slideEntity.getLists().size() > 0) {
            // Pages repeat the items, so page i shows item i % size.
            singleTouchListener.onSingleTouch(pager.getCurrentItem() % slideEntity.getLists().size());
            // Example: 3 items with the pager on page 7 reported 7 % 3 = 1.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
