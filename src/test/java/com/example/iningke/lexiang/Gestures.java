package com.example.iningke.lexiang;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.IntSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user's finger does to the lists and picture slots, and a server that can't be reached for a while. */
public class Gestures {

    /** A drag from the middle: up past the end (load more) or down past the top (reload). */
    public static void pull(PullToRefreshBase<?> view, boolean up) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.getRefreshableView().scrollTo(0, up ? 1000000 : 0);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dy = up ? -100 : 100;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x, y + dy * i, 0));
        }
    }

    /**
     * The same pull twice: first while no server answers, until its failure is handed back, then with the server, which
     * it asks again (its loading dialog shows).
     */
    public static void pullAgain(PullToRefreshBase<?> view, boolean up) {
        offline(() -> {
            pull(view, up);
            Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        pull(view, up);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * On a list of 11 rows in pages of 10: a pull-up after a failed one shows the 11th row, a pull-down after a failed
     * one starts again at page 1.
     */
    public static void pagesAfterFailures(PullToRefreshBase<?> view, IntSupplier rows) {
        Idle.until(() -> rows.getAsInt() == 10);
        pullAgain(view, true);
        Idle.until(() -> rows.getAsInt() == 11);
        assertEquals(11, rows.getAsInt());
        pullAgain(view, false);
        Idle.until(() -> rows.getAsInt() == 10);
        assertEquals(10, rows.getAsInt());
    }

    /** Taps a picture slot, then the camera in its dialog; the camera's request, once the camera app wrote its photo. */
    public static ShadowActivity.IntentForResult camera(Activity screen, View slot) throws IOException {
        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get("stubs/server/seed/ad3-1.png"), Paths.get(output.getPath()));
        return camera;
    }

    /** Runs the steps while no server answers (the proxy points at a closed port), until their failures are handed back. */
    public static void offline(Runnable steps) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            steps.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            SystemClock.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
