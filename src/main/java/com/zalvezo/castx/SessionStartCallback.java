/*
 * Starts Cast playback when a connection state arrives. It creates a fresh RemoteMediaPlayer on
 * the shared service, attaches the service's status listener, registers the player for messages on
 * its namespace, and loads the stored MediaInfo. The load result goes to ApplicationResultCallback
 * together with the listener and the autoPlay flag.
 */
package com.zalvezo.castx;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.ConnectionListener;

import java.io.IOException;

/**
 * Creates the remote media player and loads the media once the connection is ready.
 */
class SessionStartCallback implements ConnectionListener {
    final CastService service;

    private final com.google.android.gms.cast.MediaInfo mediaInfo;
    private final CastCallback listener;
    private final boolean autoPlay;

    SessionStartCallback(CastService service, final com.google.android.gms.cast.MediaInfo mediaInfo,
                  final CastCallback listener, final boolean autoPlay) {
        this.service = service;
        this.mediaInfo = mediaInfo;
        this.listener = listener;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onConnectionState(int state) {
        try {
            // Each call replaces service.remoteMediaPlayer, so every other class afterwards works
            // with this new player.
            service.remoteMediaPlayer = new com.google.android.gms.cast.RemoteMediaPlayer();
            service.remoteMediaPlayer.setOnStatusUpdatedListener(service.statusUpdatedListener);

            try {
                // Routes messages on the player's namespace to the player. An IOException here is
                // caught, and the load below still runs.
                com.google.android.gms.cast.Cast.CastApi.setMessageReceivedCallbacks(CastManager.getInstance(service.getApplicationContext()).getApiClient(),
                        service.remoteMediaPlayer.getNamespace(), service.remoteMediaPlayer);
            } catch (IOException e) {
            }
            // The true argument asks the load to autoplay. autoPlay itself only decides whether
            // the result callback starts progress updates.
            service.remoteMediaPlayer.load(CastManager.getInstance(service.getApplicationContext()).getApiClient(), mediaInfo,
                    true).setResultCallback(new ApplicationResultCallback(this, listener, autoPlay));
        } catch (IllegalStateException e) {
        } catch (Exception e) {
        }
    }
}
