/*
 * Overlay that shows one of three child views through show, which also makes the overlay visible,
 * while hide makes it GONE. The loading flag follows each public call: true for showLoading and
 * startLoading, false for empty, failed and hide. The failed view's tap goes to the retry
 * listener, if set.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.wondertek.cj_yun.R;

/**
 * Covers a content area while it loads: a progress indicator, an empty text, or a failed text
 * whose tap calls the retry listener. isLoading is true from showLoading/startLoading until the
 * view shows a result or is hidden.
 */
public class LoadingView extends FrameLayout {
    private final View progressView;
    private final View emptyView;
    private final View failedView;
    private LoadingRetryListener retryListener;
    private boolean loading;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.views_loading_view, this);
        // Opaque and clickable, so the content underneath neither shows nor takes taps.
        setBackgroundResource(R.color.views_loading_bg);
        setClickable(true);
        progressView = findViewById(R.id.views_loading_progress);
        emptyView = findViewById(R.id.views_loading_empty);
        failedView = findViewById(R.id.views_loading_failed);
        failedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the failed text does nothing.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    public void setFailedClickListener(LoadingRetryListener listener) {
        this.retryListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Sets only the flag; what is shown stays.
     */
    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    public void showLoading() {
        show(progressView);
        loading = true;
    }

    /**
     * Same as showLoading.
     */
    public void startLoading() {
        showLoading();
    }

    /**
     * Loading is over and the content shows: the view is hidden.
     */
    public void stopLoading() {
        // Hides the whole overlay, not just the progress view, so the content shows.
        hide();
    }

    public void hide() {
        setVisibility(GONE);
        loading = false;
    }

    public void showEmpty() {
        show(emptyView);
        loading = false;
    }

    /**
     * Same as showEmpty.
     */
    public void showEmptyView() {
        showEmpty();
    }

    public void showFailed() {
        show(failedView);
        loading = false;
    }

    /**
     * Same as showFailed.
     */
    public void showFailedView() {
        showFailed();
    }

    /**
     * Every child's visibility is set each time, so going from failed to loading leaves only the
     * progress view; the overlay is made visible too in case hide made it GONE.
     */
    private void show(View state) {
        progressView.setVisibility(state == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        failedView.setVisibility(state == failedView ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Told when the failed text is tapped.
     */
    public interface LoadingRetryListener {
        void onRetry();
    }
}
