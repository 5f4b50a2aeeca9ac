/*
 * Describes one playback target: a media route or a wrapped UPnP device. It is tagged with a type
 * constant that CastManager.setCurrentDevice reads to decide what to keep as the previous target.
 */
package com.zalvezo.castx.data;

import android.support.v7.media.MediaRouter.RouteInfo;

public class PlaybackState {
    public static final int TYPE_CAST = 1;
    public static final int TYPE_DLNA = 2;
    private RemoteDevice2 device;
    private RouteInfo route;
    /**
     * Holds TYPE_CAST or TYPE_DLNA. It stays 0, which matches neither, until setType is called.
     */
    private int type;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRoute(RouteInfo route) {
        this.route = route;
    }

    public void setDevice(RemoteDevice2 device) {
        this.device = device;
    }

    public RouteInfo getRoute() {
        return this.route;
    }

    public RemoteDevice2 getDevice() {
        return this.device;
    }
}
