// Replacement of the stream-finder library (the video site's stream service is gone): it asks the video-info
// address that the setting youtubestreamfinder.url gives, with the id appended, and parses its url-encoded form.
package uk.co.martinpearman.b4a.youtubestreamfinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.http.HttpClientWrapper;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StreamFinder {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Raises <eventName>_ready(videoId, info) on the main thread; info is null where no stream is found. */
    public void GetVideoInfo(final BA ba, final String videoId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoInfo info;
                try {
                    URL url = new URL(System.getProperty("youtubestreamfinder.url", "") + videoId);
                    info = parse(new String(HttpClientWrapper.readAll(url.openStream()), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    info = null;
                }
                ba.raiseEvent(StreamFinder.this, eventName + "_ready", videoId, info);
            }
        }).start();
    }

    private static VideoInfo parse(String form) {
        String map = field(form, "url_encoded_fmt_stream_map");
        if (map == null) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        for (String stream : map.split(",")) {
            String itag = field(stream, "itag");
            String url = field(stream, "url");
            if (itag != null && url != null) {
                info.getStreams().Put(Integer.valueOf(itag), new StreamInfo(url, field(stream, "type")));
            }
        }
        return info.getStreams().getSize() == 0 ? null : info;
    }

    private static String field(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
