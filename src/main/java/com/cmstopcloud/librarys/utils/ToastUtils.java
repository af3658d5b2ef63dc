/*
 * Shows a short toast from any thread. On the main thread it is shown at once; on any other thread
 * a Runnable with the same context and string resource is posted to the main looper.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Callers on a worker thread are posted to the main thread, where a toast must be
 * made.
 */
public class ToastUtils {

    public static void show(final Context context, final int stringRes) {
        // Looper.myLooper() is null on a thread without a looper, so such threads also take the
        // posted path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
