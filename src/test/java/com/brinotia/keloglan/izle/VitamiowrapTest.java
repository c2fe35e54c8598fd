/*
 * Tests the vitamiowrap player on its own, outside main: loading from each kind of source, how
 * layout and quality arguments are stored, and its text and audio track reports. Videos come from
 * the stub server through the address AppTest started, and each load is confirmed by waiting for
 * the duration of the file it names.
 */
package com.brinotia.keloglan.izle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.objects.streams.File;

import forum.b4a.vitamio.vitamiowrap;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VitamiowrapTest extends AppTest {
    /**
     * Reads the whole stub file for that id into memory.
     */
    private static byte[] video(String id) throws Exception {
        return HttpClientWrapper.readAll(new URL(server + "/video/" + id + ".mp4").openStream());
    }

    private static vitamiowrap player() {
        // A standalone BA on the application context, with no activity behind it.
        vitamiowrap vv = new vitamiowrap();
        vv.Initialize(new BA(RuntimeEnvironment.getApplication(), null, null, "com.brinotia.keloglan.izle", "test"),
                "test");
        return vv;
    }

    @Test
    public void loadVideoRefusesAssetsAndOpensContentHttpAndFiles() throws Exception {
        vitamiowrap vv = player();
        try {
            // A file in the assets folder is refused with a RuntimeException.
            vv.LoadVideo(File.getDirAssets(), "a.mp4");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Cannot load video from assets folder.", e.getMessage());
        }
        Uri content = Uri.parse("content://media/external/video/1");
        // The content URI is backed by the bytes of row 0's video, whose duration is 1505000 ms.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(content, new ByteArrayInputStream(video("kel001aA")));
        vv.LoadVideo("ContentDir", content.toString());
        waitFor(() -> vv.getDuration() == 1505000);
        vv.LoadVideo("http", server + "/video/kel003cC.mp4");
        waitFor(() -> vv.getDuration() == 587000);
        java.io.File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new java.io.File(dir, "b.mp4").toPath(), video("kel004dD"));
        vv.LoadVideo(dir.getPath(), "b.mp4");
        waitFor(() -> vv.getDuration() == 2000);
        // The local file is 320 by 240 pixels.
        assertEquals(320f / 240f, vv.getVideoAspectRatio(), 0.001);
    }

    @Test
    public void layoutAndQualityFallBackOutsideTheirValues() throws Exception {
        vitamiowrap vv = player();
        vv.VideoLayout(2, 0);
        assertEquals(2, vv.getCurrentLayout());
        // A layout outside the accepted values falls back to 0.
        vv.VideoLayout(5, 0);
        assertEquals(0, vv.getCurrentLayout());
        // vidQuality is private, so it is read through reflection.
        Field quality = vitamiowrap.class.getDeclaredField("vidQuality");
        quality.setAccessible(true);
        vv.VideoQuality(0);
        assertEquals(0, quality.get(vv));
        vv.VideoQuality(8);
        assertEquals(-16, quality.get(vv));
    }

    @Test
    public void toStringTellsThePlayingStateAndTheAudioTracksAreListed() throws Exception {
        // Before Initialize, toString gives "null".
        assertEquals("null", new vitamiowrap().toString());
        vitamiowrap vv = player();
        assertEquals("Not playing", vv.toString());
        vv.LoadVideo("http", server + "/video/kel003cC.mp4");
        // Play is called only once the load has made the player valid.
        waitFor(vv::isValid);
        vv.Play();
        assertEquals("Playing, Position=0, Duration=587000", vv.toString());
        // The stub file has a single audio track named Türkçe with id 2, which obtainAudioTrack
        // returns.
        assertEquals(Collections.singletonMap("Türkçe", 2), vv.getAudioTrackMap("UTF-8"));
        assertEquals(2, vv.obtainAudioTrack());
    }
}
