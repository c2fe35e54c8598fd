/*
 * Tests playback. Each test loads the feed, plays a row through AppTest.play, which turns to
 * landscape, and then checks the player state held in main's statics and in the current instance's
 * views. What happens at the end of an episode depends on _repeatmode, which the three mode
 * buttons cycle through and which is saved in the Settings file. Stream errors are caused by
 * pointing the stream lookup at info paths the stub cannot answer with the usual stream.
 */
package com.brinotia.keloglan.izle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.objects.streams.File;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTest {
    /**
     * Path under which the stub serves row 1's low-resolution file.
     */
    private static final String LOW_RESOLUTION = "/video/kel002bB.3gp";

    @Test
    public void tapOnARowPlaysThatEpisodeOnceTheStreamIsFound() throws Exception {
        startFeed();
        // Index 1 is the second row, whose title is "2".
        main m = play(1);
        assertEquals(1, main._currentindex);
        assertEquals("2", main._currenttitle);
        // The URL the stub's info answer gives for row 1.
        assertEquals(server + "/video/kel002bB.mp4", main._strurl);
        assertEquals(1463000, m._vv.getDuration());
        assertEquals(m._vv.getObject().getParent(), m._pnlvideo.getObject());
        assertTrue(m._pnlkontrol.getVisible());
        // The controls sit at the bottom edge: their top equals the activity height minus their
        // own height.
        assertEquals(m._activity.getHeight() - m._pnlkontrol.getHeight(), m._pnlkontrol.getTop());
        assertEquals(View.GONE, m._pnlyukleniyor.getObject().getVisibility());
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        assertTrue(m.getResources().getConfiguration().orientation == 2);
    }

    @Test
    public void controlsPauseAndPlayAndTheRepeatModeIsSavedAndReadBack() throws Exception {
        startFeed();
        main m = play(0);
        m._btnpause.getObject().performClick();
        assertFalse(m._vv.IsPlaying());
        assertTrue(m._btnplay.getVisible());
        m._btnplay.getObject().performClick();
        assertTrue(m._vv.IsPlaying());
        assertTrue(m._btnpause.getVisible());
        // Each click moves to the next mode: norepeat gives 1, repeat gives 2, shuffle gives 0.
        clickMode(m._btnnorepeat.getObject(), 1);
        clickMode(m._btnrepeat.getObject(), 2);
        clickMode(m._btnshuffle.getObject(), 0);
        clickMode(m._btnnorepeat.getObject(), 1);
        // A fresh process reads the saved mode back when it starts.
        newProcess();
        start();
        assertEquals(1, main._repeatmode);
    }

    private static void clickMode(View button, int mode) throws Exception {
        button.performClick();
        assertEquals(mode, main._repeatmode);
        // The first line of the Settings file holds the mode number.
        assertEquals(String.valueOf(mode), File.ReadList(File.getDirInternal(), "Settings").Get(0));
    }

    @Test
    public void touchAndMoveOverTheBarPickAPositionAndLiftingSeeksThere() throws Exception {
        startFeed();
        main m = play(0);
        // Coordinates are in the control panel's frame, because the events are dispatched to it.
        int left = m._prgvideo.getLeft();
        int width = m._prgvideo.getWidth();
        float y = m._pnlkontrol.getHeight() / 2f;
        // Touching down pauses playback while the thumb is dragged.
        touch(m, MotionEvent.ACTION_DOWN, left + width / 4f, y);
        assertFalse(m._vv.IsPlaying());
        touch(m, MotionEvent.ACTION_MOVE, left + width / 2f, y);
        assertEquals(50, m._prgvideo.getObject().getProgress());
        touch(m, MotionEvent.ACTION_UP, left + width / 2f, y);
        assertTrue(m._vv.IsPlaying());
        // Lifting seeks to half of row 0's 1505000 ms; the tolerance is one pixel's share of the
        // duration plus 1 ms, e.g. 1506 ms on a 1000 px bar.
        assertEquals(1505000 / 2, m._vv.getPosition(), 1505000 / width + 1);
    }

    private static void touch(main m, int action, float x, float y) {
        // Down time, event time and meta state are all 0.
        m._pnlkontrol.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void progressShowsTheTimeAndMovesTheBarAndTheThumb() throws Exception {
        startFeed();
        main m = play(3);
        // Row 3 lasts 2 s; after 1 s of clock, a manual tick refreshes the label, bar and thumb.
        clock(1000);
        main._tmrscrollguncelle_tick();
        assertEquals("00:01/00:02", m._lblsure.getText());
        assertEquals(50, m._prgvideo.getObject().getProgress());
        // The thumb is centred on the bar's midpoint, within 1 px.
        assertEquals(m._prgvideo.getLeft() + m._prgvideo.getWidth() / 2 - m._imgscroll.getWidth() / 2,
                m._imgscroll.getLeft(), 1);
        assertEquals("4", m._lblvideoismi.getText());
    }

    @Test
    public void completionInModeZeroGoesBackToTheList() throws Exception {
        startFeed();
        main m = play(3);
        // 2 s of clock reaches the end of row 3.
        clock(2000);
        assertFalse(main._playing);
        assertTrue(m._pnlbolum.getVisible());
        assertTrue(ShadowToast.showedToast("Bölüm bitti..."));
    }

    @Test
    public void completionInModeOnePlaysTheNextAndWrapsToTheFirst() throws Exception {
        startFeed();
        // Row 6 is the last row and lasts 1 s; in mode 1 its end wraps to row 0, whose duration is
        // 1505000 ms.
        main m = play(6);
        m._btnnorepeat.getObject().performClick();
        clock(1000);
        waitFor(() -> main._currentindex == 0 && main.mostCurrent._vv.IsPlaying());
        assertEquals(1505000, m._vv.getDuration());
        assertTrue(main._playing);
    }

    @Test
    public void completionInModeTwoPlaysAnotherOne() throws Exception {
        startFeed();
        main m = play(3);
        m._btnnorepeat.getObject().performClick();
        // Two clicks starting from mode 0 give mode 2.
        m._btnrepeat.getObject().performClick();
        clock(2000);
        assertTrue(main._currentindex != 3);
        waitFor(() -> main.mostCurrent._vv.IsPlaying());
        // The URL is the stub's video path for the chosen row's id.
        assertEquals(main._strurl, server + "/video/" + main._videoids.Get(main._currentindex) + ".mp4");
    }

    /**
     * Plays row 1 with the stream lookup pointed at the given info path, answers every error box
     * with that button, and waits for the first box.
     */
    private main failFiveTimes(int button, String info) throws Exception {
        startFeed();
        System.setProperty("youtubestreamfinder.url", server + info);
        AtomicReference<String> box = press(button);
        main m = tapAndTurn(1);
        waitFor(() -> box.get() != null);
        assertTrue(box.get().startsWith("Video Yüklenemedi|"));
        return m;
    }

    @Test
    public void fifthPlaybackErrorOffersTheLowResolutionContent() throws Exception {
        // Accepting loads the low-resolution file, 176 px wide, and stores its URL as row 1's
        // content.
        main m = failFiveTimes(AlertDialog.BUTTON_POSITIVE, "/info?id=missing");
        waitFor(() -> main.mostCurrent._vv.IsPlaying());
        assertEquals(1463000, m._vv.getDuration());
        assertEquals(176, m._vv.getVideoWidth());
        assertEquals(server + LOW_RESOLUTION, main._videocontents.Get(1));
    }

    @Test
    public void fifthPlaybackErrorRefusedGoesBackToTheList() throws Exception {
        // Refusing stops playback, detaches the video view and shows the episode list again.
        main m = failFiveTimes(AlertDialog.BUTTON_NEGATIVE, "/info?id=missing");
        assertFalse(main._playing);
        assertNull(m._vv.getObject().getParent());
        assertTrue(m._pnlbolum.getVisible());
    }

    @Test
    public void videoWithoutItsUsualStreamFailsLikeAMissingOne() throws Exception {
        // An info answer without the usual stream takes the same error path and ends on the
        // low-resolution file.
        main m = failFiveTimes(AlertDialog.BUTTON_POSITIVE, "/info?itag=22&id=");
        waitFor(() -> main.mostCurrent._vv.IsPlaying());
        assertEquals(176, m._vv.getVideoWidth());
    }

    @Test
    public void backFromThePlayerGoesToTheList() throws Exception {
        startFeed();
        main m = play(0);
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED: back from the player releases landscape and leaves
        // main running.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main._playing);
        assertNull(m._vv.getObject().getParent());
        assertTrue(m._pnlbolum.getVisible());
        assertEquals(-1, m.getRequestedOrientation());
        assertFalse(m.isFinishing());
    }

    @Test
    public void pauseAndResumeKeepThePosition() throws Exception {
        startFeed();
        main m = play(0);
        clock(1000);
        // Pausing stores the position, within 20 ms of 1000, and detaches the video view.
        controller.pause();
        assertEquals(1000, main._curpos, 20);
        assertNull(m._vv.getObject().getParent());
        // Resuming attaches the view again and plays from the stored position.
        controller.resume();
        clock(1);
        waitFor(() -> main.mostCurrent._vv.IsPlaying());
        assertEquals(main._curpos, m._vv.getPosition(), 20);
    }

    @Test
    public void edgeWithDataConnectedWarns() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // EDGE with data connected is the case the toast warns about.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        shadowOf(tm).setDataState(TelephonyManager.DATA_CONNECTED);
        startFeed();
        play(0);
        assertTrue(ShadowToast.showedToast("2G şebekedesiniz. 3G şebekeye geçiniz\nVideo izlerken takılmalar olabilir."));
    }
}
