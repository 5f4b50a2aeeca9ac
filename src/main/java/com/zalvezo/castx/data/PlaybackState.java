package com.zalvezo.castx.data;

import android.support.v7.b.ad;

public class PlaybackState {
    public static int STATE_PLAYING;
    public static int STATE_STOPPED;
    private RemoteDevice2 device;
    private ad mediaInfo;
    private int status;

    static {
        PlaybackState.STATE_PLAYING = 1;
        PlaybackState.STATE_STOPPED = 2;
    }

    public PlaybackState() {
        super();
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMediaInfo(ad info) {
        this.mediaInfo = info;
    }

    public void setDevice(RemoteDevice2 device) {
        this.device = device;
    }

    public ad getMediaInfo() {
        return this.mediaInfo;
    }

    public RemoteDevice2 getDevice() {
        return this.device;
    }
}
