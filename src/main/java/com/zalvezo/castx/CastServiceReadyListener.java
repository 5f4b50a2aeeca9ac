/*
 * Forwards each remote player status update to the service's status listener as a player-state
 * code.
 */
package com.zalvezo.castx;

import com.google.android.gms.cast.RemoteMediaPlayer;

class CastServiceReadyListener implements RemoteMediaPlayer.OnStatusUpdatedListener {
    final CastService service;

    CastServiceReadyListener(CastService castService) {
        service = castService;
    }

    @Override
    public void onStatusUpdated() {
        // Skips the update while no listener is registered or the player has no media status yet.
        if (service.statusListener != null && service.remoteMediaPlayer.getMediaStatus() != null) {
            service.statusListener.onResult(service.remoteMediaPlayer.getMediaStatus().getPlayerState());
        }
    }
}
