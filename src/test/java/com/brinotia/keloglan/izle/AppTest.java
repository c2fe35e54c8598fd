/*
 * Base for the app tests. It starts a stub HTTP server in a child JVM, and before each test it
 * points the feed and stream lookups at that server and resets main's statics so main starts as in
 * a fresh process. Helpers drive the main looper, press dialog buttons from background threads,
 * read the list's rows and play an episode. After each test it idles the looper until no thread
 * started by the test is left, then interrupts the pressing threads.
 */
package com.brinotia.keloglan.izle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Starts the stub server once, and main as a new process in each test; a user's taps and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Address of the stub server; set by startServer and reused once it is non-null.
     */
    static String server;
    private final ArrayList<Thread> users = new ArrayList<>();
    /**
     * Taken when JUnit creates the instance for a test, so threads that existed before it never
     * count as pending answers.
     */
    private final Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
    ActivityController<main> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // The stub directory comes from the stubs.dir property and defaults to "stubs"
            // relative to the working directory.
            server = serve(System.getProperty("stubs.dir", "stubs") + "/episodes.txt");
        }
    }

    /** Starts a stub server on a free port, serving that data file; gives its address. */
    static String serve(String dataFile) throws Exception {
        int port;
        // Binding to port 0 lets the system pick a free port; the socket is closed so the stub can
        // bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs StubServer.java as a source file in a child JVM from the same Java home, passing
        // the port and data file; its output goes to this process's streams.
        java.lang.Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                System.getProperty("stubs.dir", "stubs") + "/server/StubServer.java", String.valueOf(port), dataFile)
                .inheritIO().start();
        // The child is destroyed when this JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls until a connection succeeds: up to 600 tries 50 ms apart, about 30 s.
        for (int i = 0; i < 600; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return "http://127.0.0.1:" + port;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("The stub server did not start.");
    }

    @Before
    public void newProcess() throws Exception {
        System.setProperty("searchurlprefix", server + "/feed?start=");
        System.setProperty("youtubestreamfinder.url", server + "/info?id=");
        // Resets main's statics so the next start behaves as the first in a new process;
        // processGlobalsRun is private, hence the reflection.
        main.isFirst = true;
        main.afterFirstLayout = false;
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopUsers() throws InterruptedException {
        // The answers still on their way are handled in this test, not in the next one.
        for (boolean pending = true; pending; Thread.sleep(5)) {
            // Checked before and after idling because running the looper can start new threads;
            // the loop ends only when both checks find none.
            pending = answersPending();
            shadowOf(Looper.getMainLooper()).idle();
            pending |= answersPending();
        }
        // Each thread ends at its next sleep, which throws on the interrupt.
        for (Thread user : users) {
            user.interrupt();
        }
    }

    /** Whether a thread that this test started (a request, a video read) still runs. */
    private boolean answersPending() {
        // A pending answer is a non-daemon thread started since this instance was built that is
        // not one of the pressing threads.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> !t.isDaemon() && !threadsBefore.contains(t) && !users.contains(t));
    }

    /** Builds main as the launcher does and lets it lay out; the clock moves 10 ms. */
    main start() {
        // setup() runs create, start and resume, and makes the activity visible.
        controller = Robolectric.buildActivity(main.class).setup();
        clock(10);
        return controller.get();
    }

    void clock(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main thread's due messages until the condition holds, the clock standing still. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 2000 rounds with 5 ms real sleeps, so about 10 s plus idling time before it gives
        // up.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("Timed out.");
    }

    main startFeed() throws InterruptedException {
        main m = start();
        // _listloaded reaching 1 marks the feed as loaded into the list.
        waitFor(() -> main._listloaded == 1);
        return m;
    }

    /** Presses that button of each message box that shows from now on; gives the first one's title and message. */
    AtomicReference<String> press(final int which) {
        final AtomicReference<String> shown = new AtomicReference<>();
        Thread user = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                // Posted to main's handler so dialog access runs on the main looper when a test
                // idles it.
                BA.handler.post(() -> {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog instanceof AlertDialog && dialog.isShowing()) {
                        ShadowAlertDialog box = shadowOf((AlertDialog) dialog);
                        // Only the first box is kept, as title and message joined by "|".
                        shown.compareAndSet(null, box.getTitle() + "|" + box.getMessage());
                        ((AlertDialog) dialog).getButton(which).performClick();
                    }
                });
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Listed so answersPending skips it and stopUsers interrupts it.
        users.add(user);
        user.start();
        return shown;
    }

    static View row(int index) {
        // Rows are the panels of the current main's _listeekran list.
        return ((PanelWrapper) main.mostCurrent._listeekran._panels.Get(index)).getObject();
    }

    static View rowChild(int index, int child) {
        // Child 1 holds the row's number and child 2 its length; child 0 is the spinner or the
        // thumbnail.
        return ((ViewGroup) row(index)).getChildAt(child);
    }

    static String rowText(int index, int child) {
        return ((TextView) rowChild(index, child)).getText().toString();
    }

    /** Taps that row, then turns the screen to landscape as main asked. */
    main tapAndTurn(int index) {
        row(index).performClick();
        // 1 ms lets the work posted by the click run.
        clock(1);
        assertTrue(main._playing);
        // Changing qualifiers and applying the configuration change recreates the activity, so
        // controller.get() afterwards returns the new instance.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange().visible();
        clock(10);
        return controller.get();
    }

    /** Taps that row, turns the screen, and waits until the episode plays. */
    main play(int index) throws InterruptedException {
        tapAndTurn(index);
        // The episode counts as playing once it is prepared and the current instance's player
        // reports playing.
        waitFor(() -> main._videoprepared && main.mostCurrent._vv.IsPlaying());
        return controller.get();
    }

    void assertEnded() {
        assertTrue(controller.get().isFinishing());
        // ShadowProcess records a kill of this process's pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
