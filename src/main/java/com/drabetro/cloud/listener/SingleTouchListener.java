/*
 * Implemented by a screen that reacts to taps on slide items.
 */
package com.drabetro.cloud.listener;

/**
 * Told of a single tap on a slide view, with the index of the tapped item in its list.
 */
public interface SingleTouchListener {
    void onSingleTouch(int position);
}
