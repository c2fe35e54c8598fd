// Replacement of the stream-finder library's VideoInfo: the streams of one video, by itag.
package uk.co.martinpearman.b4a.youtubestreamfinder;

import anywheresoftware.b4a.objects.collections.Map;

public class VideoInfo {
    private final Map streams = new Map();

    public VideoInfo() {
        streams.Initialize();
    }

    public Map getStreams() {
        return streams;
    }
}
