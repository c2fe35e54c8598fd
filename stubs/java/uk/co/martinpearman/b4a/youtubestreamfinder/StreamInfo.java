// Replacement of the stream-finder library's StreamInfo: one stream's address and type.
package uk.co.martinpearman.b4a.youtubestreamfinder;

public class StreamInfo {
    private String streamUrl;
    private String type;

    public StreamInfo() {
    }

    StreamInfo(String streamUrl, String type) {
        this.streamUrl = streamUrl;
        this.type = type;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
