/*
 * Drives main under Robolectric as a manual run. A background thread keeps posting a dialog check
 * to the main handler while the test thread advances the looper in 20 ms steps, so the check and
 * its button press run only when the looper runs them.
 */
package com.brinotia.keloglan.izle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, with Robolectric as the host: builds main, runs the main looper as a device would (the clock
 * following real time), presses the first button of each message box, and ends when main finishes or after a
 * set time, printing the app's log. The README's start command runs it; it does not run with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Upper bound of the run in milliseconds; the loop stops here even if main has not finished.
     */
    private static final long RUN_MS = 60000;

    @Test
    public void start() throws Exception {
        // Sends the app's log to standard output.
        ShadowLog.stream = System.out;
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        Thread user = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                // Posting, rather than calling directly, keeps dialog access on the main looper.
                BA.handler.post(Start::pressFirstButton);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        user.start();
        long end = System.currentTimeMillis() + RUN_MS;
        boolean shown = false;
        // Sleeping 20 ms of real time and then idling 20 ms of looper time keeps the simulated
        // clock close to the wall clock.
        while (!controller.get().isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Printed once, on the first pass after main sets afterFirstLayout.
            if (!shown && main.afterFirstLayout) {
                shown = true;
                main m = controller.get();
                System.out.println("Layout loaded: splash shown " + m._pnlsplash.getVisible() + ", loading panel shown "
                        + m._pnlyukleniyor.getVisible());
            }
        }
        // Stops the posting thread so it does not outlive the run.
        user.interrupt();
        System.out.println(controller.get().isFinishing() ? "main finished." : "Time is up.");
    }

    private static void pressFirstButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
            System.out.println("Message box: " + shown.getTitle() + ": " + shown.getMessage());
            // BUTTON_POSITIVE is -1, BUTTON_NEGATIVE -2 and BUTTON_NEUTRAL -3, so counting down
            // tries positive, then negative, then neutral, and presses the first visible one.
            for (int which = AlertDialog.BUTTON_POSITIVE; which >= AlertDialog.BUTTON_NEUTRAL; which--) {
                if (((AlertDialog) dialog).getButton(which).getVisibility() == android.view.View.VISIBLE) {
                    System.out.println("Pressed: " + ((AlertDialog) dialog).getButton(which).getText());
                    ((AlertDialog) dialog).getButton(which).performClick();
                    return;
                }
            }
        }
    }
}
