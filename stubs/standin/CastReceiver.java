// Stand-in for a Chromecast on the network (not part of any real library): the receiver behind one CastDevice, driven at once by the Play services Cast stand-ins and read by tests.
package standin;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;

import java.util.HashMap;
import java.util.Map;

public final class CastReceiver {
    public static final String READY_STATUS = "Ready To Cast";

    private static final int IDLE = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;
    private static final int BUFFERING = 4;

    private static final Map<String, CastReceiver> RECEIVERS = new HashMap<String, CastReceiver>();
    private static int sessionCount;

    private final CastDevice device;
    private boolean online = true;
    private boolean appAvailable = true;
    private String applicationId;
    private String sessionId;
    private String statusText;
    private MediaInfo mediaInfo;
    private int playerState = IDLE;
    private long positionMs;
    private double volume = 0.5;
    private Fetch fetched = Fetch.NONE;

    private CastReceiver(CastDevice device) {
        this.device = device;
    }

    /** The one receiver of this device (by device id), made on first use. */
    public static synchronized CastReceiver of(CastDevice device) {
        return RECEIVERS.computeIfAbsent(device.getDeviceId(), id -> new CastReceiver(device));
    }

    /** Forgets every receiver (for tests). */
    public static synchronized void reset() {
        RECEIVERS.clear();
        sessionCount = 0;
    }

    // Commands, sent by the Cast stand-ins. Those returning false refuse (the sender gets a failed Status).

    /** Starts the app, unless it already runs and relaunchIfRunning is false; returns the session id, or null when the app can't run here. */
    public String launch(String appId, boolean relaunchIfRunning) {
        if (!appAvailable) {
            return null;
        }
        if (sessionId == null || relaunchIfRunning || !appId.equals(applicationId)) {
            stop();
            applicationId = appId;
            sessionId = "session-" + (++sessionCount);
        }
        statusText = READY_STATUS;
        return sessionId;
    }

    public void stop() {
        applicationId = null;
        sessionId = null;
        statusText = null;
        mediaInfo = null;
        playerState = IDLE;
        positionMs = 0;
    }

    /** GETs the content id and keeps the answer, then plays (autoplay) or pauses at 0 ms; a still image is shown, not played, so it stays idle. */
    public boolean load(MediaInfo info, boolean autoplay) {
        if (info == null) {
            return false;
        }
        mediaInfo = info;
        positionMs = 0;
        playerState = BUFFERING;
        fetched = Fetch.get(info.getContentId());
        playerState = info.getContentType().startsWith("image/") ? IDLE : autoplay ? PLAYING : PAUSED;
        return true;
    }

    public boolean pause() { return changeState(PAUSED); }

    public boolean play() { return changeState(PLAYING); }

    public boolean seek(long newPositionMs) {
        if (mediaInfo == null || newPositionMs < 0) {
            return false;
        }
        positionMs = newPositionMs;
        return true;
    }

    /** Refuses anything outside 0..1. */
    public boolean setVolume(double newVolume) {
        if (!(newVolume >= 0.0 && newVolume <= 1.0)) {
            return false;
        }
        volume = newVolume;
        return true;
    }

    private boolean changeState(int state) {
        if (mediaInfo == null) {
            return false;
        }
        playerState = state;
        return true;
    }

    // For tests.

    public CastDevice getDevice() { return device; }

    public boolean isOnline() { return online; }

    /** Offline: connecting to this device fails, and so do commands sent to it. */
    public void setOnline(boolean online) { this.online = online; }

    /** Lets a test make launching the receiver app fail. */
    public void setAppAvailable(boolean appAvailable) { this.appAvailable = appAvailable; }

    public String getApplicationId() { return applicationId; }

    public String getSessionId() { return sessionId; }

    public String getStatusText() { return statusText; }

    public MediaInfo getMediaInfo() { return mediaInfo; }

    /** 1 idle, 2 playing, 3 paused, 4 buffering (MediaStatus.PLAYER_STATE_*). */
    public int getPlayerState() { return playerState; }

    /** E.g. setPlayerState(1) makes the media end. */
    public void setPlayerState(int state) {
        if (state < IDLE || state > BUFFERING) {
            throw new IllegalArgumentException("player state must be 1..4: " + state);
        }
        playerState = state;
    }

    public long getPositionMs() { return positionMs; }

    public double getVolume() { return volume; }

    /** The last load's HTTP status code; -1 when the fetch failed, 0 before any load. */
    public int getFetchStatus() { return fetched.status; }

    public String getFetchContentType() { return fetched.contentType; }

    public int getFetchByteCount() { return fetched.body.length; }

    public byte[] getFetchBody() { return fetched.body; }
}
