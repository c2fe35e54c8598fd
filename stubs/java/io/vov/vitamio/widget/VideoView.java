// Stand-in for the Vitamio player's VideoView (a native decoder and renderer): it reads the MP4 header of its
// source for the duration, the picture size and the audio tracks, and plays by the clock. Nothing is decoded or drawn.
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import anywheresoftware.b4a.BA;

import io.vov.vitamio.MediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoView extends View {
    private final MediaPlayer player = new MediaPlayer();
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnBufferingUpdateListener onBuffering;
    private MediaController controller;
    private Uri source;
    private Uri lastSource;
    private int openCount;
    private boolean prepared;
    private boolean buffering;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;
    private int videoWidth;
    private int videoHeight;
    private int bufferPercent;
    private int bufferSize;
    private float leftVolume = 1;
    private float rightVolume = 1;
    private int videoLayout;
    private float layoutAspectRatio;
    private int videoQuality;
    private final ArrayList<Integer> audioIds = new ArrayList<>();
    private final ArrayList<byte[]> audioNames = new ArrayList<>();
    private int audioTrack = -1;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (playing && getCurrentPosition() >= duration) {
                position = duration;
                playing = false;
                if (onCompletion != null) {
                    onCompletion.onCompletion(player);
                }
            }
        }
    };

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setVideoPath(String path) {
        setVideoURI(path.startsWith("content:") || path.contains("://") ? Uri.parse(path)
                : Uri.fromFile(new java.io.File(path)));
    }

    /** Opens the source on a background thread; prepared or error(1, 0) is reported on the main thread. */
    public void setVideoURI(Uri uri) {
        release();
        source = uri;
        lastSource = uri;
        buffering = true;
        final int open = ++openCount;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] header = null;
                try {
                    header = read(open);
                } catch (IOException | RuntimeException e) {
                    header = null;
                }
                final byte[] data = header;
                BA.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (open == openCount) {
                            opened(data);
                        }
                    }
                });
            }
        }).start();
    }

    private byte[] read(final int open) throws IOException {
        InputStream in;
        long length = -1;
        String scheme = source.getScheme();
        if ("content".equals(scheme)) {
            in = getContext().getContentResolver().openInputStream(source);
        } else if ("file".equals(scheme)) {
            java.io.File file = new java.io.File(source.getPath());
            length = file.length();
            in = new FileInputStream(file);
        } else {
            URLConnection connection = new URL(source.toString()).openConnection();
            length = connection.getContentLengthLong();
            in = connection.getInputStream();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                if (length > 0) {
                    final int percent = (int) (out.size() * 100 / length);
                    BA.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (open == openCount) {
                                bufferPercent = percent;
                                if (onBuffering != null) {
                                    onBuffering.onBufferingUpdate(player, percent);
                                }
                            }
                        }
                    });
                }
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private void opened(byte[] data) {
        buffering = false;
        if (data == null || !parseMovie(ByteBuffer.wrap(data))) {
            source = null;
            if (onError != null) {
                onError.onError(player, 1, 0);
            }
            return;
        }
        bufferPercent = 100;
        prepared = true;
        position = 0;
        if (onPrepared != null) {
            onPrepared.onPrepared(player);
        }
    }

    /** Reads the moov box: mvhd for the duration, each trak's tkhd and hdlr for the picture and audio tracks. */
    private boolean parseMovie(ByteBuffer buf) {
        ByteBuffer moov = findBox(buf, "moov");
        ByteBuffer mvhd = moov == null ? null : findBox(moov.duplicate(), "mvhd");
        if (mvhd == null) {
            return false;
        }
        int version = mvhd.get() & 0xff;
        mvhd.position(version == 1 ? 20 : 12);
        long timescale = mvhd.getInt() & 0xffffffffL;
        long length = version == 1 ? mvhd.getLong() : mvhd.getInt() & 0xffffffffL;
        duration = timescale == 0 ? 0 : length * 1000 / timescale;
        audioIds.clear();
        audioNames.clear();
        ByteBuffer trak;
        while ((trak = findBox(moov, "trak")) != null) {
            ByteBuffer tkhd = findBox(trak.duplicate(), "tkhd");
            ByteBuffer mdia = findBox(trak.duplicate(), "mdia");
            ByteBuffer hdlr = mdia == null ? null : findBox(mdia, "hdlr");
            if (tkhd == null || hdlr == null) {
                continue;
            }
            int trackVersion = tkhd.get() & 0xff;
            tkhd.position(trackVersion == 1 ? 20 : 12);
            int trackId = tkhd.getInt();
            hdlr.position(8);
            byte[] type = new byte[4];
            hdlr.get(type);
            hdlr.position(24);
            String handler = new String(type, StandardCharsets.US_ASCII);
            if (handler.equals("vide")) {
                tkhd.position(tkhd.limit() - 8);
                videoWidth = tkhd.getInt() >>> 16;
                videoHeight = tkhd.getInt() >>> 16;
            } else if (handler.equals("soun")) {
                byte[] name = new byte[hdlr.remaining()];
                hdlr.get(name);
                int end = 0;
                while (end < name.length && name[end] != 0) {
                    end++;
                }
                audioIds.add(trackId);
                audioNames.add(java.util.Arrays.copyOf(name, end));
            }
        }
        audioTrack = audioIds.isEmpty() ? -1 : audioIds.get(0);
        return true;
    }

    /** Finds the next box of that type from the buffer's position on, moving past it; its content, or null. */
    private static ByteBuffer findBox(ByteBuffer buf, String type) {
        while (buf.remaining() >= 8) {
            int start = buf.position();
            long size = buf.getInt() & 0xffffffffL;
            byte[] name = new byte[4];
            buf.get(name);
            if (size < 8 || size > buf.remaining() + 8) {
                return null;
            }
            buf.position(start + (int) size);
            if (new String(name, StandardCharsets.US_ASCII).equals(type)) {
                ByteBuffer content = buf.duplicate();
                content.position(start + 8);
                content.limit(start + (int) size);
                return content.slice();
            }
        }
        return null;
    }

    private void release() {
        pause();
        openCount++;
        prepared = false;
        buffering = false;
        source = null;
        position = 0;
        bufferPercent = 0;
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            BA.handler.postDelayed(completion, Math.max(0, duration - position));
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
        BA.handler.removeCallbacks(completion);
    }

    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) {
            start();
        }
    }

    public void stopPlayback() {
        release();
    }

    /** Opens the last source again. */
    public void resume() {
        if (!prepared && lastSource != null) {
            setVideoURI(lastSource);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return prepared ? duration : -1;
    }

    public boolean canSeekBackward() {
        return prepared && getCurrentPosition() > 0;
    }

    public boolean canSeekForward() {
        return prepared && getCurrentPosition() < duration;
    }

    public float getVideoAspectRatio() {
        return videoHeight == 0 ? 0 : (float) videoWidth / videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isValid() {
        return prepared;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setBufferSize(int size) {
        bufferSize = size;
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
    }

    public void setVideoLayout(int layout, float aspectRatio) {
        videoLayout = layout;
        layoutAspectRatio = aspectRatio;
        requestLayout();
    }

    public void setVideoQuality(int quality) {
        videoQuality = quality;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    /** Each audio track's name, decoded with that encoding, to its id. */
    public HashMap<String, Integer> getAudioTrackMap(String encoding) {
        HashMap<String, Integer> map = new HashMap<>();
        for (int i = 0; i < audioIds.size(); i++) {
            map.put(new String(audioNames.get(i), Charset.forName(encoding)), audioIds.get(i));
        }
        return map;
    }

    public void setAudioTrack(int id) {
        if (audioIds.contains(id)) {
            audioTrack = id;
        }
    }
}
