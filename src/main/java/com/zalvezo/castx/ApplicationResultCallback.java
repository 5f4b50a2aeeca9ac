/*
 * Handles the result of loading media on the Cast player. On success it marks the owning service's
 * media as loaded and tells the listener the session is ready. When built with autoPlay true, it
 * starts progress updates whether or not the load succeeded.
 */
package com.zalvezo.castx;

class ApplicationResultCallback implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.cast.RemoteMediaPlayer.MediaChannelResult> {
    final SessionStartCallback owner;

    private final CastCallback listener;
    private final boolean shouldRefresh;

    ApplicationResultCallback(SessionStartCallback owner, final CastCallback listener,
                       final boolean autoPlay) {
        this.owner = owner;
        this.listener = listener;
        this.shouldRefresh = autoPlay;
    }

    @Override
    public void onResult(com.google.android.gms.cast.RemoteMediaPlayer.MediaChannelResult result) {
        if (result.getStatus().isSuccess()) {
            owner.service.isMediaLoaded = true;
            // A null listener is allowed; in that case only the loaded flag changes.
            if (listener != null) {
                listener.onSessionReady();
            }
        }
        if (shouldRefresh) {
            owner.service.updateProgress();
        }
    }
}
