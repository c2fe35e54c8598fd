// Replacement of the B4A runtime's HttpClientWrapper: requests on a background thread, answers raised on the main thread.
package anywheresoftware.b4a.http;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientWrapper {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Raises <eventName>_responsesuccess for a 2xx answer, else <eventName>_responseerror. */
    public boolean Execute(final BA ba, HttpUriRequestWrapper request, final int taskId) {
        final String url = request.url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int status = connection.getResponseCode();
                    InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    HttpResponeWrapper response = new HttpResponeWrapper(body == null ? new byte[0] : readAll(body));
                    connection.disconnect();
                    if (status / 100 == 2) {
                        ba.raiseEvent(HttpClientWrapper.this, eventName + "_responsesuccess", response, taskId);
                    } else {
                        ba.raiseEvent(HttpClientWrapper.this, eventName + "_responseerror", response,
                                connection.getResponseMessage(), status, taskId);
                    }
                } catch (IOException | RuntimeException e) {
                    ba.raiseEvent(HttpClientWrapper.this, eventName + "_responseerror", null, e.toString(), -1, taskId);
                }
            }
        }).start();
        // Always true in this stub, unlike B4A, whose Execute returns false while a request with
        // the same TaskId is still running.
        return true;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static class HttpUriRequestWrapper {
        private String url;

        public void InitializeGet(String url) {
            this.url = url;
        }
    }

    public static class HttpResponeWrapper {
        private byte[] body;

        HttpResponeWrapper(byte[] body) {
            this.body = body;
        }

        public File.InputStreamWrapper GetInputStream() {
            File.InputStreamWrapper in = new File.InputStreamWrapper();
            in.setObject(new ByteArrayInputStream(body));
            return in;
        }

        public String GetString(String charset) throws IOException {
            return new String(body, charset);
        }

        public void Release() {
            body = new byte[0];
        }
    }
}
