/*
 * Callback base for one content-server request: the Context given to the constructor is kept for
 * the subscriber's life and returned by getContext, and the request reports either the parsed
 * reply or a failure message.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Receives the reply of one content-server request, always on the main thread.
 */
public abstract class CmsSubscriber<T> {
    private final Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The reply, parsed into the class the request was given */
    public abstract void onSuccess(T result);

    /** A readable message why the request or the parsing failed */
    public abstract void onFailure(String message);
}
