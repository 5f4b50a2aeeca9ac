package com.zalvezo.castx;

import com.google.android.gms.cast.RemoteMediaPlayer;

class CastServiceReadyListener implements RemoteMediaPlayer.OnStatusUpdatedListener {
    final CastService service;

    CastServiceReadyListener(CastService castService) {
        service = castService;
    }

    @Override
    public void onStatusUpdated() {
        if (service.stopCallback != null && service.castSession.getMediaStatus() != null) {
            service.stopCallback.onResult(service.castSession.getMediaStatus().getPlayerState());
        }
    }
}
