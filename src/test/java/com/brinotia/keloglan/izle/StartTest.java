/*
 * Tests the start sequence: layout and splash, the feed request and its rows, thumbnails loading
 * in turn, the boxes that end main on a failed feed, licence or device check, and the update and
 * new-app checks. The latter two are repeated by hand against stub pages once the first check has
 * finished, and a background pressing thread answers their boxes.
 */
package com.brinotia.keloglan.izle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import anywheresoftware.b4a.objects.streams.File;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
    /**
     * Lengths of the stub's seven videos in row order, as minutes and seconds.
     */
    private static final String[] LENGTHS = {"25:05", "24:23", "09:47", "00:02", "27:00", "10:05", "00:01"};

    @Test
    public void startLoadsTheLayoutShowsTheSplashAndRequestsTheFeed() throws Exception {
        main m = start();
        assertTrue(main.afterFirstLayout);
        assertEquals(View.VISIBLE, m._pnlsplash.getObject().getVisibility());
        assertEquals(View.VISIBLE, m._pnlyukleniyor.getObject().getVisibility());
        assertEquals(m._imgsplash.getObject().getParent(), m._pnlsplash.getObject());
        // The feed reports seven results in total.
        waitFor(() -> main._totalresults == 7);
    }

    @Test
    public void licenceRefusalShowsItsMessageStartsTheStoreAndEnds() throws Exception {
        // The pressing thread starts before main, so the licence box is answered as soon as it
        // shows.
        AtomicReference<String> box = press(AlertDialog.BUTTON_POSITIVE);
        main m = start();
        clock(3000);
        assertTrue(box.get().startsWith("Lisans denetimi"));
        // Two activities are started in this order and read back one at a time.
        assertEquals("android.settings.SYNC_SETTINGS", shadowOf(m).getNextStartedActivity().getAction());
        assertEquals("market://search?q=pname:", shadowOf(m).getNextStartedActivity().getDataString());
        assertFalse(main._licensed);
        assertEnded();
    }

    @Test
    public void feedIsPagedIntoNumberedRowsWithLengths() throws Exception {
        main m = startFeed();
        assertEquals(7, main._videoids.getSize());
        assertEquals(7, main._startindex);
        for (int i = 0; i < 7; i++) {
            // Rows are numbered from 1, while indexes start at 0.
            assertEquals(String.valueOf(i + 1), rowText(i, 1));
            assertEquals(LENGTHS[i], rowText(i, 2));
        }
        assertEquals(View.GONE, m._pnlsplash.getObject().getVisibility());
        assertEquals(View.VISIBLE, m._pnlbolum.getObject().getVisibility());
        assertEquals(View.VISIBLE, m._adview.getObject().getVisibility());
        // The ad view is attached directly to the activity's root.
        assertEquals(m._adview.getObject().getParent(), m._activity.getObject());
        assertEquals("7 adet video yüklendi.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noConnectionTellsAndEnds() throws Exception {
        // Nothing listens at this address, so the feed request fails.
        feedTellsAndEnds("http://127.0.0.1:9", "Bağlantı Yok");
    }

    @Test
    public void emptyFeedTellsAndEnds() throws Exception {
        // An empty data file gives an empty feed.
        feedTellsAndEnds(serve("/dev/null"), "Videolar bulunamadı");
    }

    /** Starts main on the feed of that server: a box with that title shows, and main ends. */
    private void feedTellsAndEnds(String feedServer, String title) throws Exception {
        System.setProperty("searchurlprefix", feedServer + "/feed?start=");
        AtomicReference<String> box = press(AlertDialog.BUTTON_POSITIVE);
        start();
        waitFor(() -> box.get() != null);
        // The stored text is the title and message joined by "|", so the prefix check matches the
        // title.
        assertTrue(box.get().startsWith(title + "|"));
        assertEnded();
    }

    @Test
    public void thumbnailsReplaceTheSpinnersOneAfterAnother() throws Exception {
        startFeed();
        // Row 6, the last, still shows its spinner when the feed is loaded; once its image
        // arrives, every row is checked for an image.
        assertTrue(rowChild(6, 0) instanceof ProgressBar);
        waitFor(() -> rowChild(6, 0) instanceof ImageView);
        for (int i = 0; i < 7; i++) {
            assertTrue(rowChild(i, 0) instanceof ImageView);
            assertTrue(main._videothumbnails.Get(i) != null);
        }
    }

    @Test
    public void aFailedThumbnailKeepsItsSpinnerAndTheNextOneStillLoads() throws Exception {
        startFeed();
        // Row 5's thumbnail is swapped for one the stub does not have, before it loads.
        main._videothumburls.Put(5, server + "/thumb/gone.png");
        waitFor(() -> rowChild(6, 0) instanceof ImageView);
        // The failed row keeps its spinner while row 6 still gets its image.
        assertTrue(rowChild(5, 0) instanceof ProgressBar);
    }

    @Test
    public void anotherStoreVersionOffersTheUpdate() throws Exception {
        main m = startFeed();
        AtomicReference<String> box = press(AlertDialog.BUTTON_POSITIVE);
        // Waits for the first update check to finish before starting another.
        waitFor(() -> !main._checkingupdate);
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled); // the store's developer page is refused meanwhile
        // Marks a check as running again and sends the details request by hand, with task id 0.
        main._checkingupdate = true;
        main._httpr.InitializeGet(server + "/details");
        main._httpclient.Execute(main.processBA, main._httpr, 0);
        waitFor(() -> box.get() != null);
        assertTrue(box.get().startsWith("Yeni Güncelleme Bulundu!|"));
        // Accepting opens the store search and finishes main.
        assertEquals("market://search?q=pname:", shadowOf(m).getNextStartedActivity().getDataString());
        assertTrue(m.isFinishing());
    }

    @Test
    public void newAppsOfTheDeveloperAreOfferedAndSaved() throws Exception {
        main m = startFeed();
        // The saved list already holds one of the developer's apps, so only the other one is new.
        Files.write(Paths.get(File.getDirInternal(), "Apps"), "com.waterdeveloper.temel.oyna\n".getBytes());
        AtomicReference<String> box = press(AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> !main._checkingupdate);
        main._httpr.InitializeGet(server + "/developer");
        main._httpclient.Execute(main.processBA, main._httpr, 0);
        waitFor(() -> box.get() != null);
        assertTrue(box.get().startsWith("Yeni Uygulamalar Bulundu!|"));
        // The new app is appended to the saved list.
        assertEquals(Arrays.asList("com.waterdeveloper.temel.oyna", "com.waterdeveloper.nasreddin.izle"),
                File.ReadList(File.getDirInternal(), "Apps").getObject());
        // Refusing with the negative button starts no activity.
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void backAtTheSplashEnds() {
        main m = start();
        // Back while the splash is showing ends main and its process.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEnded();
    }

    @Test
    public void blacklistedDeviceEnds() throws Exception {
        // With the device id overwritten, start shows a box titled Hata whose message part is
        // empty, sets _exitprogram and ends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "");
        AtomicReference<String> box = press(AlertDialog.BUTTON_POSITIVE);
        start();
        assertEquals("Hata|", box.get());
        assertTrue(main._exitprogram);
        assertEnded();
    }
}
