/*
 * Turns playback events from the service into broadcasts on the
 * "com.zalvezo.castx.ServiceReceiver.status" action. Every broadcast carries action 1 and the
 * service's current position.
 */
package com.zalvezo.castx;

import android.content.Intent;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.PlaybackStateManager;

class PlaybackCallbackListener implements CastCallback {
    final CastService service;

    PlaybackCallbackListener(CastService castService) {
        service = castService;
    }

    @Override
    public void onSessionReady() {
        // Marks the shared state as playing as soon as the session is ready, before any remote
        // status arrives.
        PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PLAYING);

        Intent intent = new Intent("com.zalvezo.castx.ServiceReceiver.status");
        intent.putExtra("action", 1);
        intent.putExtra("position", service.position);
        service.sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(int progress) {
        Intent intent = new Intent("com.zalvezo.castx.ServiceReceiver.status");
        intent.putExtra("action", 1);
        intent.putExtra("progress", progress);
        intent.putExtra("is_seeked", service.isSeeking);
        intent.putExtra("is_restore", service.isProgressRunning);
        // A progress of -1 is what PlaybackMonitor and TransportInfoAction report when the player
        // goes idle or stops. For music tracks, the broadcast then carries position minus one,
        // e.g. 3 when position is 4.
        if (progress == -1 && service.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
            intent.putExtra("position", service.position - 1);
        else
            intent.putExtra("position", service.position);

        service.sendBroadcast(intent);
    }
}
