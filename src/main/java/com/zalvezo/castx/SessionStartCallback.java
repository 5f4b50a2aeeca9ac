package com.zalvezo.castx;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.ConnectionListener;

import java.io.IOException;

/**
 * Creates the remote media player and loads the media once the connection is ready.
 */
class SessionStartCallback implements ConnectionListener {
    final CastService service;

    private final com.google.android.gms.cast.MediaInfo session;
    private final CastCallback listener;
    private final boolean autoPlay;

    SessionStartCallback(CastService service, final com.google.android.gms.cast.MediaInfo session,
                  final CastCallback listener, final boolean autoPlay) {
        this.service = service;
        this.session = session;
        this.listener = listener;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onConnectionState(int state) {
        try {
            service.castSession = new com.google.android.gms.cast.RemoteMediaPlayer();
            service.castSession.setOnStatusUpdatedListener(service.serviceCallback);

            try {
                com.google.android.gms.cast.Cast.CastApi.setMessageReceivedCallbacks(CastManager.getInstance(service.getApplicationContext()).getApiClient(),
                        service.castSession.getNamespace(), service.castSession);
            } catch (IOException e) {
            }
            service.castSession.load(CastManager.getInstance(service.getApplicationContext()).getApiClient(), session,
                    true).setResultCallback(new ApplicationResultCallback(this, listener, autoPlay));
        } catch (IllegalStateException e) {
        } catch (Exception e) {
        }
    }
}
