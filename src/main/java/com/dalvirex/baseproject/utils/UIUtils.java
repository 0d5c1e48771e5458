/*
 * Small UI helpers that post toasts to the main thread and read the screen width in pixels.
 */
package com.dalvirex.baseproject.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalvirex.baseproject.BaseApplication;

public class UIUtils {

    /**
     * Bound to the main looper, so toasts posted from any thread are shown on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Shows a short toast from any thread. */
    public static void showToastSafe(final String text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Uses the static application set in BaseApplication.onCreate, so the toast does
                // not depend on a live activity.
                Toast.makeText(BaseApplication.getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
