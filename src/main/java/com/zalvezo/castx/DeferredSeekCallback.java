package com.zalvezo.castx;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.ConnectionListener;

/**
 * Seeks the remote media player once the connection is ready.
 */
class DeferredSeekCallback implements ConnectionListener {
    final CastService service;

    private final long position;

    DeferredSeekCallback(CastService service, final long position) {
        this.service = service;
        this.position = position;
    }

    @Override
    public void onConnectionState(int state) {
        // The seek only happens once media is loaded; Cast seek positions are in milliseconds.
        if (service.isMediaLoaded) {
            // seek to the requested position
            service.remoteMediaPlayer.seek(CastManager.getInstance(service.getApplicationContext()).getApiClient(), position);
            // isSeeking is raised before the progress updater starts.
            service.isSeeking = true;
            // start a progress updater
            service.updateProgress();
        }
    }
}
