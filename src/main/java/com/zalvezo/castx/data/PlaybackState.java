package com.zalvezo.castx.data;

import android.support.v7.media.MediaRouter.RouteInfo;

public class PlaybackState {
    public static int STATE_PLAYING;
    public static int STATE_STOPPED;
    private RemoteDevice2 device;
    private RouteInfo mediaInfo;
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

    public void setMediaInfo(RouteInfo info) {
        this.mediaInfo = info;
    }

    public void setDevice(RemoteDevice2 device) {
        this.device = device;
    }

    public RouteInfo getMediaInfo() {
        return this.mediaInfo;
    }

    public RemoteDevice2 getDevice() {
        return this.device;
    }
}
